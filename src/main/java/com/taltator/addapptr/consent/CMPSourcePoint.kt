/*
 * Bridges the SourcePoint consent library to the SDK's CMP interface. The constructor builds a
 * GDPR-only config and, when the required library classes are present, reports initialization,
 * reads stored additional-partner consent and starts loading the consent message. Library
 * callbacks arrive on the inner LocalClient, which shows a ready view or hands it to the delegate,
 * turns grants into a consent state and reports errors. The tryingToShowCMP flag is set by the
 * show and edit entry points and read by the callbacks; it decides how errors are reported and
 * whether a ready view appears at once. Per-network consent is answered from provider ids parsed
 * out of shared preferences on each consent update.
 */
package com.taltator.addapptr.consent

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import com.taltator.addapptr.AATKit
import com.taltator.addapptr.AdNetwork
import com.taltator.addapptr.ManagedConsent.ManagedConsentState
import com.taltator.addapptr.NonIABConsent
import com.taltator.addapptr.internal.CMPImplementation
import com.taltator.addapptr.internal.module.Logger
import com.sourcepoint.cmplibrary.NativeMessageController
import com.sourcepoint.cmplibrary.SpClient
import com.sourcepoint.cmplibrary.SpConsentLib
import com.sourcepoint.cmplibrary.core.nativemessage.MessageStructure
import com.sourcepoint.cmplibrary.creation.config
import com.sourcepoint.cmplibrary.creation.delegate.spConsentLibLazy
import com.sourcepoint.cmplibrary.exception.CampaignType
import com.sourcepoint.cmplibrary.model.ConsentAction
import com.sourcepoint.cmplibrary.model.MessageLanguage
import com.sourcepoint.cmplibrary.model.PMTab
import com.sourcepoint.cmplibrary.model.exposed.SPConsents
import com.sourcepoint.cmplibrary.model.exposed.SpConfig
import org.json.JSONObject

/**
 * CMP implementation class for SourcePoint.
 */
class CMPSourcePoint
/**
 * Creates [CMPSourcePoint] CMP.
 *
 * @param activity
 * @param accountId SourcePoint account id
 * @param propertyId SourcePoint property id
 * @param propertyName SourcePoint property name
 * @param pmId Privacy manager id
 *
 */
constructor(
    activity: Activity, accountId: Int, propertyId: Int, propertyName: String, pmId: String
) : CMPImplementation() {
    // Privacy manager id passed to loadPrivacyManager when the user edits consent.
    private val pmId: String
    // Assigned in init before spConsentLib is first touched; the lazy builder reads it, so
    // accessing spConsentLib earlier would see it unassigned.
    private val cmpConfig: SpConfig
    // Receiver of consent and UI callbacks; while it is null, callbacks that report to it do
    // nothing.
    private var delegate: CMPDelegate? = null
    // Last view delivered by onUIReady; showIfNeeded does nothing until one arrives.
    private var cmpUI: View? = null
    // Provider ids, as strings, parsed from the additional consent entry; null when no entry is
    // stored, which makes every mapped network read as withheld.
    private var enabledAdditionalPartners: List<String>? = null
    // True from a request to show UI until onUIFinished; it steers both onError and onUIReady.
    private var tryingToShowCMP = false

    // Marks a show attempt before loading, so a view delivered later is shown right away and any
    // error is reported as a show failure.
    override fun editConsent(activity: Activity) {
        tryingToShowCMP = true
        spConsentLib.loadPrivacyManager(pmId, PMTab.DEFAULT, CampaignType.GDPR)
    }

    // Maps each supported network to a fixed provider id and looks that id up in the parsed
    // partner list; networks without a mapping stay withheld and only log a warning.
    override fun getConsentForNetwork(network: AdNetwork): NonIABConsent {
        val providerId: Int
        var status = NonIABConsent.WITHHELD
        when (network) {
            AdNetwork.APPLOVIN, AdNetwork.APPLOVINMAX -> {
                providerId = 1301
                status = readConsentForProviderId(providerId)
            }

            AdNetwork.FACEBOOK -> {
                providerId = 89
                status = readConsentForProviderId(providerId)
            }

            AdNetwork.PUBNATIVE -> {
                providerId = 2977
                status = readConsentForProviderId(providerId)
            }

            AdNetwork.IRONSOURCENEW -> {
                providerId = 2878
                status = readConsentForProviderId(providerId)
            }

            AdNetwork.UNITY -> {
                providerId = 3234
                status = readConsentForProviderId(providerId)
            }

            AdNetwork.VUNGLE2 -> {
                providerId = 2707
                status = readConsentForProviderId(providerId)
            }

            AdNetwork.KIDOZ -> {
                providerId = 3183
                status = readConsentForProviderId(providerId)
            }

            else -> if (Logger.isLoggable(Log.WARN)) {
                Logger.log(
                    Log.WARN, Logger.formatMessage(
                        this,
                        "No mapping for network " + network + " available, treating consent as withheld"
                    )
                )
            }
        }
        return status
    }

    // Consent is obtained only when the id's decimal text equals one list entry exactly, e.g. 89
    // matches ["1301","89"] but not ["189"].
    private fun readConsentForProviderId(providerId: Int): NonIABConsent {
        val status: NonIABConsent
        val localList = enabledAdditionalPartners
        status = if (localList != null) {
            if (localList.contains(providerId.toString())) {
                NonIABConsent.OBTAINED
            } else {
                NonIABConsent.WITHHELD
            }
        } else {
            if (Logger.isLoggable(Log.WARN)) {
                Logger.log(
                    Log.WARN, Logger.formatMessage(
                        this,
                        "Enabled additional partners list is not available"
                    )
                )
            }
            NonIABConsent.WITHHELD
        }
        return status
    }

    // Shows the view cached by onUIReady; without one it returns silently and leaves the flag
    // untouched.
    override fun showIfNeeded(activity: Activity) {
        val cmpUI = this.cmpUI ?: return
        tryingToShowCMP = true
        spConsentLib.showView(cmpUI)
    }

    // Does nothing; the message is loaded only once, from init.
    override fun reload(activity: Activity) {}
    override fun setDelegate(delegate: CMPDelegate) {
        this.delegate = delegate
    }

    // Built on first access with the constructor's activity, a LocalClient for callbacks and the
    // GDPR config; its first use is in init, after cmpConfig is set.
    private val spConsentLib: SpConsentLib by spConsentLibLazy {
        this.activity = activity
        spClient = LocalClient()
        spConfig = cmpConfig
    }

    // Reads the IABTCF_AddtlConsent entry from the app's default shared preferences file and
    // replaces the partner list; the list is cleared first so a removed entry leaves no stale ids
    // behind.
    private fun updateMorePartnersData(context: Context) {
        val cmpPreferences = context.getSharedPreferences(
            context.packageName + "_preferences", Context.MODE_PRIVATE
        )
        val moreInfoString = cmpPreferences.getString(MORE_PARTNERS_STRING_KEY, null)

        enabledAdditionalPartners = null
        if (moreInfoString != null) {
            // keep only the part after the last '~' and split it into dot-separated provider ids
            val regex = Regex(".*~")
            // The greedy pattern strips everything through the last '~', so "1~1301.89" becomes
            // "1301.89" and the split gives ["1301","89"]; a string without '~' is split whole.
            val additionalPartnersConsentString = moreInfoString.replace(regex, "")
            enabledAdditionalPartners = additionalPartnersConsentString.split("\\.".toRegex())
        } else {
            if (Logger.isLoggable(Log.VERBOSE)) {
                Logger.log(
                    Log.VERBOSE, Logger.formatMessage(
                        this, "No more partners string found"
                    )
                )
            }
        }
    }

    // Receives SourcePoint callbacks and forwards them to the outer class's delegate and view
    // state.
    inner class LocalClient : SpClient {
        /**
         * Refreshes the partner list first, when the application is reachable, so later
         * getConsentForNetwork calls see the new ids.
         */
        override fun onConsentReady(consent: SPConsents) {
            AATKit.adController?.application?.let {
                updateMorePartnersData(it)
            }
            val delegate = this@CMPSourcePoint.delegate
            if (delegate != null) {
                val grantConsents = consent.gdpr?.consent?.grants
                if (grantConsents != null) {
                    val grantedPurposes =
                        grantConsents.filterValues { it.granted }
                    val nonGrantedPurposes =
                        grantConsents.filterValues { !it.granted }
                    // With grants {a: granted, b: not granted} the state is CUSTOM; all granted
                    // gives OBTAINED, none granted gives WITHHELD, and an empty map gives UNKNOWN.
                    val consentStatus =
                        if (grantedPurposes.isNotEmpty() && nonGrantedPurposes.isNotEmpty()) {
                            ManagedConsentState.CUSTOM
                        } else if (grantedPurposes.isNotEmpty()) {
                            ManagedConsentState.OBTAINED
                        } else if (nonGrantedPurposes.isNotEmpty()) {
                            ManagedConsentState.WITHHELD
                        } else {
                            ManagedConsentState.UNKNOWN
                        }
                    delegate.onConsentUpdated(consentStatus)
                } else {
                    // There are no GDPR grants in the consent, so the state cannot be classified.
                    delegate.onConsentUpdated(ManagedConsentState.UNKNOWN)
                }
            }
        }

        override fun onNoIntentActivitiesFound(url: String) {}
        override fun onSpFinished(sPConsents: SPConsents) {}
        override fun onMessageReady(message: JSONObject) {}
        /**
         * Reports each user action in the message as the CMP having been shown, and returns the
         * action unchanged so the library proceeds with it.
         */
        override fun onAction(view: View, consentAction: ConsentAction): ConsentAction {
            val delegate = this@CMPSourcePoint.delegate
            delegate?.didShowCMP()
            return consentAction
        }

        override fun onNativeMessageReady(
            message: MessageStructure, messageController: NativeMessageController
        ) {
        }

        /**
         * Errors raised while a show was requested are reported as show failures; all others as
         * load failures.
         */
        override fun onError(error: Throwable) {
            val delegate = this@CMPSourcePoint.delegate ?: return
            if (tryingToShowCMP) {
                delegate.onCMPFailedToShow(error.toString())
            } else {
                delegate.onCMPFailedToLoad(error.toString())
            }
        }

        /**
         * Clearing the flag means the next view from onUIReady goes to the delegate instead of
         * appearing on its own.
         */
        override fun onUIFinished(view: View) {
            tryingToShowCMP = false
            spConsentLib.removeView(view)
        }

        /**
         * Caches the view for showIfNeeded; if a show is pending it is displayed at once,
         * otherwise the delegate is told that UI is needed.
         */
        override fun onUIReady(view: View) {
            cmpUI = view
            if (tryingToShowCMP) {
                spConsentLib.showView(view)
            } else {
                val delegate = this@CMPSourcePoint.delegate ?: return
                delegate.CMPNeedsUI()
            }
        }
    }

    companion object {
        private const val MORE_PARTNERS_STRING_KEY = "IABTCF_AddtlConsent"
    }

    init {
        this.pmId = pmId
        // Only the GDPR campaign is registered, with English as the message language.
        cmpConfig = config {
            this.accountId = accountId
            this.propertyId = propertyId
            this.propertyName = propertyName
            messLanguage = MessageLanguage.ENGLISH
            +CampaignType.GDPR
        }
        // Without these library classes on the classpath, nothing is loaded and initialization is
        // not reported.
        if (checkRequiredClasses(
                "com.sourcepoint.cmplibrary.SpClient",
                "com.sourcepoint.cmplibrary.NativeMessageController",
                "com.sourcepoint.cmplibrary.model.exposed.SpConfig"
            )
        ) {
            onSuccessfulInitialization()
            // Reads any stored partner consent before the first message load, so network lookups
            // work before a fresh consent arrives.
            updateMorePartnersData(activity)
            spConsentLib.loadMessage()
        }
    }
}
