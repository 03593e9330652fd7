/*
 * Wraps the User Messaging Platform as a CMP: construction checks for the SDK classes, reads the
 * stored additional consent and starts a consent info update, whose result tells the delegate
 * whether UI is needed. showIfNeeded and editConsent show the forms. Each dismissal either reports
 * the error, or refreshes the partner list and reports the overall state read from the stored
 * purpose consents. getConsentForNetwork maps a network to a provider id and looks it up in that
 * partner list, so it reflects the last refresh, not the live preferences.
 */
package com.taltator.addapptr.consent

import android.app.Activity
import android.content.Context
import android.util.Log
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.taltator.addapptr.AdNetwork
import com.taltator.addapptr.ManagedConsent.ManagedConsentState
import com.taltator.addapptr.NonIABConsent
import com.taltator.addapptr.internal.CMPImplementation
import com.taltator.addapptr.internal.module.Logger

/**
 * CMP implementation class for Google's User Messaging Platform. The consent the form stores is read
 * back from the IAB TCF keys in the app's default shared preferences.
 *
 * @param activity the activity the consent information is requested for
 */
class CMPGoogle(activity: Activity) : CMPImplementation() {

    private val context: Context = activity.applicationContext
    private var delegate: CMPDelegate? = null
    private var consentInformation: ConsentInformation? = null
    /**
     * Provider ids from the additional consent string, refreshed at construction and after each
     * form dismissal; null when none is stored.
     */
    private var enabledAdditionalPartners: List<String>? = null

    init {
        // Without the UMP classes nothing is set up: consentInformation stays null,
        // isSuccessfullyInitialized stays false and no update is requested.
        if (checkRequiredClasses(
                "com.google.android.ump.UserMessagingPlatform",
                "com.google.android.ump.ConsentInformation",
                "com.google.android.ump.ConsentRequestParameters"
            )
        ) {
            onSuccessfulInitialization()
            // Reads the partners stored by an earlier run, so network consent can be answered
            // before any form is shown.
            updateMorePartnersData()
            consentInformation = UserMessagingPlatform.getConsentInformation(activity)
            requestConsentInfoUpdate(activity)
        }
    }

    /**
     * The update answers later on the main thread, so a delegate set right after construction still
     * hears of it. Consent that is still required asks the delegate for the UI.
     */
    private fun requestConsentInfoUpdate(activity: Activity) {
        val information = consentInformation ?: return
        information.requestConsentInfoUpdate(activity, ConsentRequestParameters.Builder().build(), {
            // Only REQUIRED asks for UI; any other status leaves the delegate silent.
            if (information.consentStatus == ConsentInformation.ConsentStatus.REQUIRED) {
                delegate?.CMPNeedsUI()
            }
        }, { error ->
            delegate?.onCMPFailedToLoad(error.message)
        })
    }

    override fun setDelegate(delegate: CMPDelegate) {
        this.delegate = delegate
    }

    override fun showIfNeeded(activity: Activity) {
        // A null error counts as a finished form and leads to a consent update.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { onFormDismissed(it?.message) }
    }

    override fun editConsent(activity: Activity) {
        UserMessagingPlatform.showPrivacyOptionsForm(activity) { onFormDismissed(it?.message) }
    }

    override fun reload(activity: Activity) {
        requestConsentInfoUpdate(activity)
    }

    private fun onFormDismissed(error: String?) {
        if (error != null) {
            delegate?.onCMPFailedToShow(error)
        } else {
            // The partner list is refreshed before the delegate hears of the change, so a
            // getConsentForNetwork call made from onConsentUpdated sees the new answers.
            updateMorePartnersData()
            delegate?.onConsentUpdated(readConsentState())
        }
    }

    /**
     * All purposes granted means OBTAINED, none means WITHHELD, some means CUSTOM; no stored
     * purposes means UNKNOWN.
     */
    private fun readConsentState(): ManagedConsentState {
        // Example: "1111" gives OBTAINED, "1010" gives CUSTOM, and "0000" or an empty string gives
        // WITHHELD.
        val purposes = preferences().getString(PURPOSE_CONSENTS_KEY, null) ?: return ManagedConsentState.UNKNOWN
        return when {
            purposes.isNotEmpty() && purposes.all { it == '1' } -> ManagedConsentState.OBTAINED
            purposes.contains('1') -> ManagedConsentState.CUSTOM
            else -> ManagedConsentState.WITHHELD
        }
    }

    // Networks without a provider id mapping always yield WITHHELD.
    override fun getConsentForNetwork(network: AdNetwork): NonIABConsent {
        return when (network) {
            // The numbers are provider ids looked up by readConsentForProviderId, and two enum
            // values here share one id.
            AdNetwork.APPLOVIN, AdNetwork.APPLOVINMAX -> readConsentForProviderId(1301)
            AdNetwork.FACEBOOK -> readConsentForProviderId(89)
            AdNetwork.PUBNATIVE -> readConsentForProviderId(2977)
            AdNetwork.IRONSOURCENEW -> readConsentForProviderId(2878)
            AdNetwork.UNITY -> readConsentForProviderId(3234)
            AdNetwork.VUNGLE2 -> readConsentForProviderId(2707)
            AdNetwork.KIDOZ -> readConsentForProviderId(3183)
            else -> {
                if (Logger.isLoggable(Log.WARN)) {
                    Logger.log(Log.WARN, Logger.formatMessage(
                        this, "No mapping for network $network available, treating consent as withheld"))
                }
                NonIABConsent.WITHHELD
            }
        }
    }

    // A null list means no additional consent string is stored, and it is treated as WITHHELD.
    private fun readConsentForProviderId(providerId: Int): NonIABConsent {
        val partners = enabledAdditionalPartners ?: return NonIABConsent.WITHHELD
        // Ids are compared as strings, so 89 matches only the entry "89", never "189".
        return if (partners.contains(providerId.toString())) NonIABConsent.OBTAINED else NonIABConsent.WITHHELD
    }

    // Keeps the dot-separated provider ids after the last '~' of the additional consent string.
    private fun updateMorePartnersData() {
        // Example: "x~89.1301" leaves "89.1301" and gives ["89", "1301"]. A string without '~' is
        // split whole, and an empty one gives [""], which matches no id.
        enabledAdditionalPartners = preferences().getString(MORE_PARTNERS_STRING_KEY, null)
            ?.replace(Regex(".*~"), "")?.split(".")
    }

    /**
     * Opens the file the app's default preferences use, where IAB TCF CMPs store their keys.
     */
    private fun preferences() =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

    companion object {
        private const val MORE_PARTNERS_STRING_KEY = "IABTCF_AddtlConsent"
        private const val PURPOSE_CONSENTS_KEY = "IABTCF_PurposeConsents"
    }
}
