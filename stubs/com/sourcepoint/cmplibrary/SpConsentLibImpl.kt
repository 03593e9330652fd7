// Stand-in for the SourcePoint CMP SDK's consent library: a loaded message is a view that, once shown,
// stays open until it is given the user's answer, the IAB TCF keys, which it stores in the app's default
// SharedPreferences before reporting the consent (per vendor, from IABTCF_VendorConsents) to the client.
package com.sourcepoint.cmplibrary

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import com.sourcepoint.cmplibrary.exception.CampaignType
import com.sourcepoint.cmplibrary.model.ConsentAction
import com.sourcepoint.cmplibrary.model.PMTab
import com.sourcepoint.cmplibrary.model.exposed.GDPRConsent
import com.sourcepoint.cmplibrary.model.exposed.GDPRPurposeGrants
import com.sourcepoint.cmplibrary.model.exposed.SPConsents
import com.sourcepoint.cmplibrary.model.exposed.SPGDPRConsent
import com.sourcepoint.cmplibrary.model.exposed.SpConfig

/**
 * Unlike the SourcePoint SDK, which asks its server whether a message applies and writes the IAB
 * TCF keys itself from the server's reply, this stub shows a message only while no TC string is
 * stored, hands the client an empty view, and stores whatever keys a test passes to
 * answerShownMessage.
 */
class SpConsentLibImpl(
    private val activity: Activity,
    private val spClient: SpClient,
    private val spConfig: SpConfig
) : SpConsentLib {

    private val handler = Handler(Looper.getMainLooper())
    private val preferences get() = PreferenceManager.getDefaultSharedPreferences(activity)

    /** A message needs the network; without one the client gets an error. */
    override fun loadMessage() {
        handler.post {
            when {
                !isOnline() -> spClient.onError(IllegalStateException("No network connection"))
                !preferences.contains(TC_STRING_KEY) -> spClient.onUIReady(View(activity))
                else -> storedConsents().let {
                    spClient.onConsentReady(it)
                    spClient.onSpFinished(it)
                }
            }
        }
    }

    override fun loadPrivacyManager(pmId: String, pmTab: PMTab, campaignType: CampaignType) {
        // pmId, pmTab and campaignType are ignored here, whereas the SDK opens the privacy manager
        // and tab they name.
        handler.post {
            if (isOnline()) {
                spClient.onUIReady(View(activity))
            } else {
                spClient.onError(IllegalStateException("No network connection"))
            }
        }
    }

    override fun showView(view: View) {
        if (view.parent == null) {
            activity.addContentView(
                view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
        }
        shown = this to view
    }

    override fun removeView(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
    }

    /** The user's answer on the shown view: IAB TCF keys with String or Int values. */
    private fun answer(view: View, tcfKeys: Map<String, Any>) {
        val editor = preferences.edit()
        tcfKeys.forEach { (key, value) ->
            if (value is Int) editor.putInt(key, value) else editor.putString(key, value.toString())
        }
        editor.apply()
        shown = null
        val consents = storedConsents()
        spClient.onAction(view, ConsentAction(spConfig.campaigns.first()))
        spClient.onConsentReady(consents)
        spClient.onUIFinished(view)
        spClient.onSpFinished(consents)
    }

    private fun storedConsents(): SPConsents {
        val tcString = preferences.getString(TC_STRING_KEY, null) ?: return SPConsents(null)
        val vendorConsents = preferences.getString(VENDOR_CONSENTS_KEY, null).orEmpty()
        val grants = vendorConsents.mapIndexed { index, bit -> (index + 1).toString() to GDPRPurposeGrants(bit == '1') }
        return SPConsents(SPGDPRConsent(GDPRConsent(tcString, grants.toMap())))
    }

    private fun isOnline(): Boolean {
        val connectivity = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        return connectivity?.activeNetworkInfo?.isConnected == true
    }

    companion object {
        private const val TC_STRING_KEY = "IABTCF_TCString"
        private const val VENDOR_CONSENTS_KEY = "IABTCF_VendorConsents"
        private var shown: Pair<SpConsentLibImpl, View>? = null

        /** Gives the user's answer to the message on screen; false when none is shown. */
        @JvmStatic
        fun answerShownMessage(tcfKeys: Map<String, Any>): Boolean {
            val (lib, view) = shown ?: return false
            lib.answer(view, tcfKeys)
            return true
        }
    }
}
