/*
 * Global consent lookup: AdController.start calls init with the configuration. Every answer is
 * derived from that configuration at call time, so the consent object and the preferences are read
 * fresh on each call.
 */
package com.taltator.addapptr.internal

import android.content.Context
import android.content.SharedPreferences
import com.taltator.addapptr.AATKitConfiguration
import com.taltator.addapptr.AdNetwork
import com.taltator.addapptr.NonIABConsent

/**
 * Answers the adapters' consent questions from the configuration AATKit was started with and the
 * values a CMP stores under the IAB keys in the app's default preferences.
 */
internal object ConsentHelper {
    private const val IAB_PURPOSE_CONSENTS = "IABTCF_PurposeConsents"
    private const val IAB_US_PRIVACY_STRING = "IABUSPrivacy_String"

    /**
     * Null until init, and until then the answers fall back to consent required, no consent string
     * and withheld.
     */
    private var configuration: AATKitConfiguration? = null

    fun init(configuration: AATKitConfiguration) {
        this.configuration = configuration
    }

    fun getConfiguration(): AATKitConfiguration? = configuration

    /**
     * A consent of any other type reads as absent.
     */
    private val consent: ConsentImplementation?
        get() = configuration?.consent as? ConsentImplementation

    private val defaultPreferences: SharedPreferences?
        get() = configuration?.application?.let {
            // The default preferences file, where IAB CMPs write their keys.
            it.getSharedPreferences(it.packageName + "_preferences", Context.MODE_PRIVATE)
        }

    fun isConsentRequired(): Boolean = configuration?.consentRequired ?: true

    fun getConsentString(): String? = consent?.getConsentString()

    fun getConsentStringVersion(): ConsentImplementation.ConsentStringVersion =
        consent?.getConsentStringVersion() ?: ConsentImplementation.ConsentStringVersion.UNKNOWN

    /**
     * Without a consent object nothing was obtained.
     */
    fun getConsentForNetwork(network: AdNetwork): NonIABConsent =
        consent?.getConsentForNetwork(network) ?: NonIABConsent.WITHHELD

    /**
     * From the US privacy string ("1YNN": version, notice given, opted out of sale, LSPA covered):
     * an opt-out means no consent; null when no string is stored or the answer is not applicable.
     */
    val hasCCPAConsent: Boolean?
        get() {
            val privacyString = defaultPreferences?.getString(IAB_US_PRIVACY_STRING, null)
            // Example: "1YNN" gives true, "1YYN" gives false, and "1---" or a string shorter than
            // three characters gives null.
            if (privacyString == null || privacyString.length < 3) return null
            return when (privacyString[2]) {
                'Y' -> false
                'N' -> true
                else -> null
            }
        }

    /**
     * When consent is required, the advertising id may be read only under a version 2 string whose
     * purpose 1 (store and access information on a device) is consented.
     */
    fun addApptrHasConsentForAdId(): Boolean {
        // Example: when consent is not required the answer is true at once. When it is required, a
        // version 2 string with purposes "1011" gives true, while a version 1 string or purposes
        // starting with "0" give false.
        if (!isConsentRequired()) return true
        return getConsentStringVersion() == ConsentImplementation.ConsentStringVersion.CONSENT_VERSION_2 &&
                defaultPreferences?.getString(IAB_PURPOSE_CONSENTS, null)?.firstOrNull() == '1'
    }
}
