/*
 * Reads Mintegral credentials from a colon-separated ad id, applies privacy settings and starts
 * the Mintegral SDK, and returns the placement and unit ids for the caller to use in its ad
 * requests. Privacy flags come from shared consent state (CCPA, TCF vendor consent, child-directed
 * status) and are pushed to the SDK around its init call. isAppOpen separately reads an
 * "isAppOpen" flag from a pipe-separated key=value parameter string.
 */
package com.taltator.addapptr.internal.ad.networkhelpers

import android.app.Application
import android.util.Log
import com.taltator.addapptr.consent.TCF2ConsentReader
import com.taltator.addapptr.internal.ConsentHelper
import com.taltator.addapptr.internal.module.ActionResult
import com.taltator.addapptr.internal.module.ChildNetworkStopList
import com.taltator.addapptr.internal.module.Logger
import com.mbridge.msdk.out.MBridgeSDKFactory

internal object MintegralHelper {

    /**
     * Only the two ids that ad loading needs are returned; appId and appKey are used solely for
     * SDK init.
     */
    data class MintegralValues(val placementId: String, val unitId: String)

    /**
     * Synchronized on the object so that concurrent callers run the split, consent and init steps
     * one at a time.
     */
    @Synchronized
    fun initAndExtractMintegralValues(application: Application, adId: String): ActionResult<MintegralValues> {
        val parts = adId.split(":")
        val skipAppIdAndAppKey: Boolean
        /**
         * Four parts are read from index 0, so "a:b:c:d" gives appId a, appKey b, placement c and
         * unit d. Five or more are read from index 1, so "x:a:b:c:d" ignores x, and anything after
         * index 4 is ignored too.
         */
        when {
            parts.size < 4 -> {
                if (Logger.isLoggable(Log.WARN)) {
                    Logger.log(Log.WARN, Logger.formatMessage(MintegralHelper::class.java, "Not enough arguments for Mintegral config! Check your network key configuration."))
                }
                return ActionResult.Error("AdId does not have two required parts")
            }
            parts.size == 4 -> {
                skipAppIdAndAppKey = true
            }
            else -> {
                skipAppIdAndAppKey = false
            }
        }

        val appId: String
        val appKey: String
        val placementId: String
        val unitId: String
        if (skipAppIdAndAppKey) {
            appId = parts[0]
            appKey = parts[1]
            placementId = parts[2]
            unitId = parts[3]
        } else {
            appId = parts[1]
            appKey = parts[2]
            placementId = parts[3]
            unitId = parts[4]
        }

        val sdk = MBridgeSDKFactory.getMBridgeSDK()
        val sdkMap = sdk.getMBConfigurationMap(appId, appKey)

        /**
         * When CCPA consent is unknown (null), do-not-track is left untouched.
         */
        ConsentHelper.hasCCPAConsent?.let { ccpa ->
            sdk.setDoNotTrackStatus(!ccpa) // true means stop collecting - that's the opposite of consent
        }

        /**
         * Consent status is set to 1 only when the TCF string grants consent to that vendor,
         * otherwise to 0; both are applied before sdk.init.
         */
        val tcf2Reader = TCF2ConsentReader(application)
        // 867 is Mintegral's TCF vendor id
        if (tcf2Reader.consentForVendor(867)) {
            sdk.setConsentStatus(application, 1)
        } else {
            sdk.setConsentStatus(application, 0)
        }

        sdk.init(sdkMap, application)

        /**
         * COPPA status is applied after init, taken from the global child-directed flag.
         */
        sdk.setCoppaStatus(application, ChildNetworkStopList.isChildDirected)

        return ActionResult.Success(MintegralValues(placementId, unitId))
    }

    fun isAppOpen(parameters: String?): Boolean {
        if (parameters == null) {
            return false
        }
        // Example: "isAppOpen=1|x=2" returns true. A segment without "=" makes pair[1] throw, so
        // the whole string yields false. For duplicate keys associate keeps the last value.
        return try {
            val parsedPairs = parameters.split("|")
                .associate {
                    val pair = it.split("=")
                    pair[0] to pair[1]
                }
            val isAppOpenValue = parsedPairs["isAppOpen"]
            isAppOpenValue != null && isAppOpenValue == "1"
        } catch (e: Exception) {
            false
        }
    }
}
