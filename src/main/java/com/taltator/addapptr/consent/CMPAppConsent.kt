/*
 * Connects the AppConsent SDK to CMPImplementation. The constructor checks that the SDK classes
 * are present, caches the stored additional-consent partner ids, initializes the SDK or reuses its
 * instance, and then reports success. Showing or editing the notice first registers a listener
 * that handles a single result: it re-reads the partner ids, turns the user's choice into a
 * ManagedConsentState for the delegate, and unregisters itself. Consent for each ad network comes
 * from the cached ids, not from the SDK. Because appConsent and delegate start as null and every
 * use goes through a safe call, calls made before they are set do nothing.
 */
package com.taltator.addapptr.consent

import android.app.Activity
import android.content.Context
import android.util.Log
import com.taltator.addapptr.AATKit
import com.taltator.addapptr.AdNetwork
import com.taltator.addapptr.ManagedConsent.ManagedConsentState
import com.taltator.addapptr.NonIABConsent
import com.taltator.addapptr.internal.CMPImplementation
import com.taltator.addapptr.internal.module.Logger
import com.sfbx.appconsentv3.AppConsent
import com.sfbx.appconsentv3.ui.AppConsentSDK
import com.sfbx.appconsentv3.ui.listener.OnPresentNoticeListener
import com.sfbx.appconsentv3.ui.model.ACConfiguration
import com.sfbx.appconsentv3.ui.model.ACConsentStatus

/**
 * The activity is used only during construction, as the Context for reading shared preferences;
 * appKey is passed to the SDK's initialize call.
 */
class CMPAppConsent(activity: Activity, private val appKey: String) : CMPImplementation() {

    /**
     * This stays null until setDelegate is called, and any event raised before then is dropped.
     */
    private var delegate: CMPDelegate? = null
    private var appConsent: AppConsent? = null
    /**
     * Holds provider ids as strings, and is null when no additional-consent string is stored.
     */
    private var enabledAdditionalPartners: List<String>? = null

    init {
        // When this check returns false, none of the steps below run, so appConsent stays null and
        // onSuccessfulInitialization is never called.
        val initSuccessful = checkRequiredClasses("com.sfbx.appconsentv3.AppConsent",
                "com.sfbx.appconsentv3.ui.AppConsentSDK",
                "com.sfbx.appconsentv3.ui.listener.OnPresentNoticeListener",
                "com.sfbx.appconsentv3.ui.model.ACConfiguration")
        if (initSuccessful) {
            // The partner ids are read before the SDK setup, so getConsentForNetwork can answer
            // from stored data straight away.
            updateMorePartnersData(activity)
            initCmpModule()
            onSuccessfulInitialization()
        }
    }

    private fun initCmpModule() {
        // Only the first instance initializes the SDK. A later instance takes the existing SDK
        // instance instead, and that branch neither registers the listener nor calls CMPNeedsUI.
        if (!AppConsentSDK.isSdkInitialized()) {
            val configuration = ACConfiguration.Builder()
                    .setForceApplyGDPR(true)
                    .setFullScreenMode(true)
                    .setNeedToDisplayValidationButtonsVertically(true).build()
            // The callback stores the SDK instance, registers the listener and only then asks the
            // delegate for UI, so a display started from CMPNeedsUI finds appConsent already set.
            AppConsentSDK.initialize(appKey, configuration) {
                appConsent = it
                setOnPresentNoticeListener()
                delegate?.CMPNeedsUI()
            }
        } else if (appConsent == null) {
            appConsent = AppConsentSDK.getInstance()
        }
    }

    override fun setDelegate(delegate: CMPDelegate) {
        this.delegate = delegate
    }

    override fun showIfNeeded(activity: Activity) {
        // The update check runs only when no notice was shown, and a cleared consent leads to a
        // second display attempt.
        tryToDisplayCmpAndCheckUpdateIfNeeded()
    }

    override fun reload(activity: Activity) {
        // do nothing
    }

    /**
     * Each listed network is mapped to a fixed provider id. For example, FACEBOOK gives OBTAINED
     * only when "89" is in the cached list.
     */
    public override fun getConsentForNetwork(network: AdNetwork): NonIABConsent {
        return when (network) {
            AdNetwork.APPLOVIN, AdNetwork.APPLOVINMAX -> {
                readConsentForProviderId(1301)
            }
            AdNetwork.FACEBOOK -> {
                readConsentForProviderId(89)
            }
            AdNetwork.PUBNATIVE -> {
                readConsentForProviderId(2977)
            }
            AdNetwork.IRONSOURCENEW -> {
                readConsentForProviderId(2878)
            }
            AdNetwork.UNITY -> {
                readConsentForProviderId(3234)
            }
            AdNetwork.VUNGLE2 -> {
                readConsentForProviderId(2707)
            }
            AdNetwork.KIDOZ -> readConsentForProviderId(3183)
            else -> {
                if (Logger.isLoggable(Log.WARN)) {
                    Logger.log(Log.WARN, Logger.formatMessage(
                            this,
                            "No mapping for network $network available, treating consent as withheld"
                    ))
                }
                NonIABConsent.WITHHELD
            }
        }
    }

    private fun readConsentForProviderId(providerId: Int): NonIABConsent {
        // The id is compared as a string, so 2977 matches the entry "2977" but not "02977".
        return enabledAdditionalPartners?.let {
            if (it.contains(providerId.toString())) {
                NonIABConsent.OBTAINED
            } else {
                NonIABConsent.WITHHELD
            }
        } ?: run {
            if (Logger.isLoggable(Log.WARN)) {
                Logger.log(Log.WARN, Logger.formatMessage(this, "Enabled additional partners list is not available"))
            }
            NonIABConsent.WITHHELD
        }
    }

    private fun tryToDisplayCMP(): Boolean {
        setOnPresentNoticeListener()
        // Comparing with == true counts a null appConsent as "not shown", so didShowCMP fires only
        // after a real display.
        val cmpWasShown = appConsent?.tryToDisplayNotice(false) == true
        if (cmpWasShown) {
            delegate?.didShowCMP()
        }
        return cmpWasShown
    }

    private fun tryToDisplayCmpAndCheckUpdateIfNeeded() {
        if (!tryToDisplayCMP()) {
            checkIfNoticeHasBeenUpdated()
        }
    }

    private fun checkIfNoticeHasBeenUpdated() {
        // When the notice has been updated, stored consent is cleared and the notice is shown
        // again. The empty second lambda means failures are ignored.
        appConsent?.checkForUpdate({
            if (it) {
                appConsent?.clearConsent()
                tryToDisplayCMP()
            }
        }, {})
    }

    private fun updateMorePartnersData(context: Context) {
        // The packageName + "_preferences" file is Android's default shared preferences file.
        val sp = context.getSharedPreferences(
            context.packageName + "_preferences", Context.MODE_PRIVATE)
        val moreVendorsString = sp.getString(MORE_PARTNERS_STRING_KEY, null)
        // Resetting the list first means a key that has disappeared also clears a list read
        // earlier.
        enabledAdditionalPartners = null
        moreVendorsString?.let { morePartnersStringUnwrapped ->
            Regex(".*~").replace(morePartnersStringUnwrapped, "").split(Regex("\\.")).toList().let {
                enabledAdditionalPartners = it
            }
        } ?: run {
            if (Logger.isLoggable(Log.VERBOSE)) {
                Logger.log(Log.VERBOSE, Logger.formatMessage(this, "No more partners string found"))
            }
        }
    }

    override fun editConsent(activity: Activity) {
        if (appConsent != null) {
            setOnPresentNoticeListener()
            // Passing true here differs from the false used in tryToDisplayCMP. If the notice is
            // not shown, nothing is reported.
            if (appConsent?.tryToDisplayNotice(true) == true) {
                delegate?.didShowCMP()
            }
        } else {
            // Before the SDK instance exists, editing reports a failure instead of doing nothing.
            delegate?.onCMPFailedToShow("Consent form not ready")
        }
    }

    private fun removeCMPCallback() {
        appConsent?.setOnPresentNoticeListener(null)
    }

    private fun setOnPresentNoticeListener() {
        // Both callbacks unregister the listener, so it is registered again before each display
        // attempt.
        appConsent?.setOnPresentNoticeListener(object : OnPresentNoticeListener {
            override fun presentConsentError(error: Throwable?) {
                delegate?.onCMPFailedToShow(error?.localizedMessage ?: "Failed to present")
                removeCMPCallback()
            }

            override fun presentConsentGiven() {
                // Refreshing the ids here lets later getConsentForNetwork calls reflect the new
                // choice. The refresh is skipped when no application is available.
                AATKit.adController?.application?.let {
                    updateMorePartnersData(it)
                }

                // Accept-all gives OBTAINED, at least one ALLOWED consentable gives CUSTOM, and
                // none or a null list gives WITHHELD.
                val consentState: ManagedConsentState = if (appConsent?.userAcceptAll() == true) {
                    ManagedConsentState.OBTAINED
                } else {
                    val acceptedConsentables = appConsent?.getAllConsentables()?.filter { consentable ->
                        consentable.status == ACConsentStatus.ALLOWED
                    }
                    if (acceptedConsentables.isNullOrEmpty()) {
                        ManagedConsentState.WITHHELD
                    } else {
                        ManagedConsentState.CUSTOM
                    }
                }
                delegate?.onConsentUpdated(consentState)
                removeCMPCallback()
            }
        })
    }

    companion object {
        /**
         * This is the preferences key whose value is parsed in updateMorePartnersData.
         */
        private const val MORE_PARTNERS_STRING_KEY = "IABTCF_AddtlConsent"
    }
}
