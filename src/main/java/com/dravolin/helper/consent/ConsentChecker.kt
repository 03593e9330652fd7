package com.dravolin.helper.consent

import android.content.Context
import com.dravolin.helper.Logger
import com.dravolin.helper.data.ConsentPreferences

/**
 * Reads the stored consent choices.
 */
object ConsentChecker {

    private const val TAG = "Consent"

    /**
     * IAB TCF: where GDPR applies, consent needs purpose 1 (store and access information on a
     * device) and special feature 1 (precise geolocation) opted in.
     */
    @JvmStatic
    fun hasConsent(context: Context): Boolean {
        val preferences = ConsentPreferences.INSTANCE
        if (!preferences.isGdprApplies(context)) {
            Logger.debug(TAG, "GDPR does not apply")
            return true
        }
        val purposes = preferences.getPurposeConsents(context)
        val specialFeatures = preferences.getSpecialFeaturesOptIns(context)
        val granted = isSet(purposes, 1) && isSet(specialFeatures, 1)
        Logger.debug(TAG, "IAB consent: $granted")
        return granted
    }

    /**
     * The publisher's own consent string: "1" grants.
     */
    @JvmStatic
    fun hasMadvertiseConsent(context: Context): Boolean {
        val granted = ConsentPreferences.INSTANCE.getMadvertiseConsentString(context) == "1"
        Logger.debug(TAG, "Own consent: $granted")
        return granted
    }

    /** Bit strings hold "1" at index (number - 1) for each consented number. */
    private fun isSet(bits: String?, number: Int): Boolean =
        bits != null && bits.length >= number && bits[number - 1] == '1'
}
