// Stand-in for com.sfbx.appconsentv3.AppConsent (AppConsent CMP SDK): a displayed notice stays open until it
// is given the user's answer, the IAB TCF keys, which it stores in the app's default SharedPreferences; the
// consentables are the purposes of IABTCF_PurposeConsents.
package com.sfbx.appconsentv3

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import com.sfbx.appconsentv3.ui.listener.OnPresentNoticeListener
import com.sfbx.appconsentv3.ui.model.ACConsentStatus
import com.sfbx.appconsentv3.ui.model.ACConsentable

class AppConsent internal constructor(private val context: Context) {

    private var listener: OnPresentNoticeListener? = null
    private val preferences get() = PreferenceManager.getDefaultSharedPreferences(context)

    fun setOnPresentNoticeListener(listener: OnPresentNoticeListener?) {
        this.listener = listener
    }

    /** Displays the notice when forced or when no consent is stored; true when displayed. */
    fun tryToDisplayNotice(force: Boolean): Boolean {
        if (!force && preferences.contains(TC_STRING_KEY)) {
            return false
        }
        shown = this
        return true
    }

    /** Reports whether the notice changed since the stored consent; this stand-in serves one notice version. */
    fun checkForUpdate(onResult: (Boolean) -> Unit, onError: (Throwable) -> Unit) {
        // onError is never called here, while the AppConsent SDK calls it when the update check
        // fails.
        Handler(Looper.getMainLooper()).post { onResult(false) }
    }

    fun clearConsent() {
        val editor = preferences.edit()
        preferences.all.keys.filter { it.startsWith("IABTCF_") }.forEach { editor.remove(it) }
        editor.apply()
    }

    fun userAcceptAll(): Boolean {
        val purposes = preferences.getString(PURPOSE_CONSENTS_KEY, null)
        return !purposes.isNullOrEmpty() && purposes.all { it == '1' }
    }

    fun getAllConsentables(): List<ACConsentable> =
        preferences.getString(PURPOSE_CONSENTS_KEY, null).orEmpty().mapIndexed { index, bit ->
            ACConsentable(index + 1, if (bit == '1') ACConsentStatus.ALLOWED else ACConsentStatus.DISALLOWED)
        }

    /** The user's answer on the displayed notice: IAB TCF keys with String or Int values. */
    private fun answer(tcfKeys: Map<String, Any>) {
        val editor = preferences.edit()
        tcfKeys.forEach { (key, value) ->
            if (value is Int) editor.putInt(key, value) else editor.putString(key, value.toString())
        }
        editor.apply()
        shown = null
        listener?.presentConsentGiven()
    }

    companion object {
        private const val TC_STRING_KEY = "IABTCF_TCString"
        private const val PURPOSE_CONSENTS_KEY = "IABTCF_PurposeConsents"
        private var shown: AppConsent? = null

        /** Gives the user's answer to the notice on screen; false when none is displayed. */
        @JvmStatic
        fun answerShownNotice(tcfKeys: Map<String, Any>): Boolean {
            val notice = shown ?: return false
            notice.answer(tcfKeys)
            return true
        }
    }
}
