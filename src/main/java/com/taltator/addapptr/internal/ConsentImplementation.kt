/*
 * Base for consent types: subclasses supply the consent string and the network consent, while
 * version detection and debug text are derived from the string.
 */
package com.taltator.addapptr.internal

import com.taltator.addapptr.AdNetwork
import com.taltator.addapptr.Consent
import com.taltator.addapptr.NonIABConsent

/**
 * Base of every consent AATKit accepts. ConsentHelper asks it for the IAB consent string and for
 * the consent of networks that do not read that string.
 */
abstract class ConsentImplementation : Consent {

    /**
     * UNKNOWN covers a missing string and any first letter other than B or C.
     */
    enum class ConsentStringVersion {
        UNKNOWN,
        CONSENT_VERSION_1,
        CONSENT_VERSION_2
    }

    /**
     * Consent for a network outside the IAB framework.
     */
    abstract fun getConsentForNetwork(network: AdNetwork): NonIABConsent

    /**
     * The IAB consent string, or null when the user has not answered yet.
     */
    abstract fun getConsentString(): String?

    /**
     * Read from the string's first six bits, the version field: "B" starts a version 1 string,
     * "C" a version 2 one.
     */
    open fun getConsentStringVersion(): ConsentStringVersion {
        val consentString = getConsentString()
        return when {
            // Example: "CO..." yields CONSENT_VERSION_2, "BO..." yields version 1, and null, "" or
            // "XY" yield UNKNOWN.
            consentString.isNullOrEmpty() -> ConsentStringVersion.UNKNOWN
            consentString.startsWith("B") -> ConsentStringVersion.CONSENT_VERSION_1
            consentString.startsWith("C") -> ConsentStringVersion.CONSENT_VERSION_2
            else -> ConsentStringVersion.UNKNOWN
        }
    }

    /**
     * Shown by the debug screen.
     */
    open val debugInfo: String
        get() = "${javaClass.simpleName}, consent string version: ${getConsentStringVersion()}"
}
