/*
 * Starts the InMobi SDK with a consent object built from the current consent state. Once the SDK's
 * callback reports success, it remembers which account id the SDK was started with. Later calls
 * for that account return at once; a call for another account starts the SDK again.
 */
package com.taltator.addapptr.internal.ad.networkhelpers

import android.content.Context
import android.util.Log
import com.inmobi.sdk.InMobiSdk
import com.taltator.addapptr.AdNetwork
import com.taltator.addapptr.NonIABConsent
import com.taltator.addapptr.internal.ConsentHelper
import com.taltator.addapptr.internal.module.Logger
import org.json.JSONObject

/**
 * Initialises the InMobi SDK once per account id, with the user's consent.
 */
internal object InMobiHelper {

    private var initialisedAccountId: String? = null

    /**
     * True once the SDK reported a successful init.
     */
    var isInitialised = false
        private set

    @Synchronized
    fun initInMobiSDK(context: Context, accountId: String) {
        // isInitialised only becomes true in the init callback, so a call made before that
        // callback arrives runs init again.
        if (isInitialised && accountId == initialisedAccountId) return
        val consentObject = JSONObject().apply {
            // "1" when consent is required, otherwise "0". Consent counts as available for any
            // consent state other than WITHHELD, and the consent string is added only when there
            // is one.
            put("gdpr", if (ConsentHelper.isConsentRequired()) "1" else "0")
            put("gdpr_consent_available", ConsentHelper.getConsentForNetwork(AdNetwork.INMOBI) != NonIABConsent.WITHHELD)
            ConsentHelper.getConsentString()?.let { put("gdpr_consent", it) }
        }
        InMobiSdk.init(context, accountId, consentObject) { error ->
            if (error == null) {
                // Both fields change only on success, so after a failed init the next call tries
                // again.
                initialisedAccountId = accountId
                isInitialised = true
            } else if (Logger.isLoggable(Log.ERROR)) {
                Logger.log(Log.ERROR, Logger.formatMessage(InMobiHelper::class.java, "InMobi SDK failed to initialise: ${error.message}"))
            }
        }
    }
}
