/*
 * Bridges a CMP to the app. It installs itself as the CMP's delegate, stores each reported consent
 * state in shared preferences, and passes every CMP event on to the app's delegate. The stored
 * state and the stored TC string then decide whether showIfNeededOrRejected opens the CMP or
 * answers at once. Per-network consent comes from the CMP directly.
 */
package com.taltator.addapptr

import android.app.Activity
import android.content.Context
import android.util.Log
import com.taltator.addapptr.internal.CMPImplementation
import com.taltator.addapptr.internal.ConsentImplementation
import com.taltator.addapptr.internal.module.Logger
import com.taltator.addapptr.internal.tcfdecoder.decoder.TCStringDecoder
import java.util.concurrent.TimeUnit

/**
 * Consent obtained through a CMP ([com.taltator.addapptr.consent.CMPGoogle],
 * [com.taltator.addapptr.consent.CMPSourcePoint] or [com.taltator.addapptr.consent.CMPAppConsent]).
 * The CMP's answers reach the app through [ManagedConsentDelegate]; the last state is kept in the
 * app's default shared preferences beside the IAB TCF keys the CMP stores.
 *
 * @param cmp the CMP that asks the user
 * @param context any context of the app
 * @param delegate receives the CMP's outcome
 */
class ManagedConsent(
    private val cmp: CMPImplementation,
    context: Context,
    private val delegate: ManagedConsentDelegate
) : ConsentImplementation() {

    interface ManagedConsentDelegate {
        /** The CMP has loaded and waits to be shown, for example by [showIfNeededOrRejected]. */
        fun managedConsentNeedsUserInterface(managedConsent: ManagedConsent)

        fun managedConsentCMPFinished(state: ManagedConsentState)

        fun managedConsentCMPFailedToLoad(managedConsent: ManagedConsent, error: String)

        fun managedConsentCMPFailedToShow(managedConsent: ManagedConsent, error: String)
    }

    /**
     * The names are persisted, so renaming a constant makes the stored value unreadable, and the
     * state falls back to UNKNOWN.
     */
    enum class ManagedConsentState {
        /** The user has not answered yet. */
        UNKNOWN,
        /** The user rejected everything. */
        WITHHELD,
        /** The user accepted some purposes or vendors. */
        CUSTOM,
        /** The user accepted everything. */
        OBTAINED
    }

    /**
     * Declared before init so that it exists when the CMP's delegate, installed there, calls back,
     * even synchronously.
     */
    private val preferences = context.applicationContext.getSharedPreferences(
        context.packageName + "_preferences", Context.MODE_PRIVATE
    )

    init {
        cmp.setDelegate(object : CMPImplementation.CMPDelegate {
            override fun onConsentUpdated(state: ManagedConsentState) {
                // The state is written before the app hears of it, so a delegate that reads
                // consentState sees the new value; apply updates the in-memory preferences at
                // once.
                preferences.edit().putString(STATE_KEY, state.name).apply()
                delegate.managedConsentCMPFinished(state)
            }

            override fun onCMPFailedToLoad(error: String) {
                delegate.managedConsentCMPFailedToLoad(this@ManagedConsent, error)
            }

            override fun onCMPFailedToShow(error: String) {
                delegate.managedConsentCMPFailedToShow(this@ManagedConsent, error)
            }

            override fun CMPNeedsUI() {
                delegate.managedConsentNeedsUserInterface(this@ManagedConsent)
            }

            override fun didShowCMP() {
                if (Logger.isLoggable(Log.VERBOSE)) {
                    Logger.log(Log.VERBOSE, Logger.formatMessage(this@ManagedConsent, "CMP shown"))
                }
            }
        })
        // When the CMP did not initialise, the app is told during construction, before the
        // constructor has returned.
        if (!cmp.isSuccessfullyInitialized) {
            delegate.managedConsentCMPFailedToLoad(this, "CMP SDK not available")
        }
    }

    /** The state of the user's last answer, UNKNOWN before any. */
    val consentState: ManagedConsentState
        get() = preferences.getString(STATE_KEY, null)
            ?.let { stored -> ManagedConsentState.entries.firstOrNull { it.name == stored } }
            ?: ManagedConsentState.UNKNOWN

    /**
     * Shows the CMP when consent is unknown (if the CMP finds it needed), or when the user rejected
     * it more than [daysAgo] days ago (by the TC string's LastUpdated); otherwise reports the stored
     * state to [ManagedConsentDelegate.managedConsentCMPFinished].
     */
    fun showIfNeededOrRejected(daysAgo: Int, activity: Activity) {
        // consentState maps a missing or unmatched stored name to UNKNOWN rather than throwing.
        val state = consentState
        when {
            // UNKNOWN leaves the decision to the CMP's showIfNeeded, while CUSTOM and OBTAINED
            // always go straight to the delegate.
            state == ManagedConsentState.UNKNOWN -> cmp.showIfNeeded(activity)
            // Example: with daysAgo 30 the limit is 2,592,000,000 ms, so a rejection updated 31
            // days ago reopens the CMP, while one 29 days old is reported as WITHHELD.
            state == ManagedConsentState.WITHHELD && rejectedBefore(daysAgo) -> cmp.editConsent(activity)
            else -> delegate.managedConsentCMPFinished(state)
        }
    }

    /** Shows the CMP whatever consent is stored, so the user can change it. */
    fun editConsent(activity: Activity) {
        cmp.editConsent(activity)
    }

    /** Has the CMP load again, for example after it failed to load without a network. */
    fun reload(activity: Activity) {
        cmp.reload(activity)
    }

    // A rejection with no readable TC string has no known age, so it counts as old.
    private fun rejectedBefore(days: Int): Boolean {
        val lastUpdated = getConsentString()?.let { TCStringDecoder.getLastUpdated(it) }
            ?: return true
        // The comparison is strict, so an age of exactly the limit does not count as older; a
        // negative daysAgo gives a negative limit, and any past rejection then counts as old.
        return System.currentTimeMillis() - lastUpdated.time > TimeUnit.DAYS.toMillis(days.toLong())
    }

    /**
     * Per-network consent is answered by the CMP, not by the stored state.
     */
    override fun getConsentForNetwork(network: AdNetwork): NonIABConsent = cmp.getConsentForNetwork(network)

    /** The TC string the CMP stored, null before the user answered. */
    override fun getConsentString(): String? = preferences.getString(TC_STRING_KEY, null)

    companion object {
        private const val STATE_KEY = "AATKitManagedConsentState"
        // The TC string is read under the IAB TCF key that the CMP writes; this class never writes
        // it.
        private const val TC_STRING_KEY = "IABTCF_TCString"
    }
}
