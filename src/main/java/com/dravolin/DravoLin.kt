/*
 * Serves as the entry point of a location SDK. configure stores the context, app ID and consent
 * flag in companion-level statics shared by the one instance it returns, saves the app ID and sets
 * logging from stored preferences. start looks up the advertising ID on a background coroutine,
 * then on the main thread either starts location or stops the receiver. startLocation dispatches
 * on the consent flag before adding the lifecycle observer and initializing LocationFusedReceiver,
 * and listens to default shared preferences so a change to either consent-string key reruns the
 * whole check. configure must run before start, which reads the stored context and app ID.
 */
package com.dravolin

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils

import androidx.annotation.Keep
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.preference.PreferenceManager

import com.dravolin.global.SdkVersionProvider
import com.dravolin.helper.DeviceInfo
import com.dravolin.helper.Logger
import com.dravolin.helper.consent.ConsentChecker
import com.dravolin.helper.data.ConsentPreferences
import com.dravolin.helper.data.PreferenceSharedHelper
import com.dravolin.receiver.LocationFusedReceiver

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DravoLin private constructor() {
    @Keep
    companion object {
        /**
         * Held statically and read by every instance method, so a null here makes start,
         * startLocation and initializeLocation log and do nothing.
         */
        internal var context: Context? = null
        private var appId: String? = null
        /**
         * Only 1, 2 and 3 lead to starting location; the default 0 falls to the branch that stops.
         */
        private var consentFlag: Int = 0

        /**
         * Every configure call returns this same instance, so the listener below is shared across
         * calls.
         */
        private val dravoLin = DravoLin()

        private fun initializeDebug() {
            // Forces a non-null context; configure calls this only inside its non-null check.
            Logger.enabled =
                PreferenceSharedHelper.getInstance(context!!)?.isDebug() ?: false
        }

        /**
         * Configure.
         *
         * @param context App's context.
         * @param appId   Madvertise's App ID.
         */
        @JvmStatic
        fun configure(
            context: Context?,
            appId: String?,
            consentFlag: Int
        ): DravoLin {
            // Assigned even when null, replacing any earlier context.
            DravoLin.context = context
            DravoLin.appId = appId
            DravoLin.consentFlag = consentFlag

            DravoLin.context?.let {
                val pref = PreferenceSharedHelper.getInstance(it)
                pref?.setAppId(DravoLin.appId)

                initializeDebug()
            }

            return dravoLin
        }

        @JvmStatic
        val version: String
            get() = SdkVersionProvider.INSTANCE.version

        /**
         * Stop.
         *
         * @param context App context.
         */
        @JvmStatic
        fun stop(context: Context?) {
            if (context != null) {
                LocationFusedReceiver.stop(context)
            } else {
                Logger.error(
                    "Initializing",
                    "Stop not run - Context Null"
                )
            }
        }
    }

    private var mPreferencesListener: SharedPreferences.OnSharedPreferenceChangeListener? = null

    /**
     * Created once and reused, so the unregister and register calls in startLocation act on the
     * same object; the field also keeps a strong reference, since SharedPreferences holds its
     * listeners weakly.
     */
    private val preferencesListener: SharedPreferences.OnSharedPreferenceChangeListener
        get() {
            if (mPreferencesListener == null) {
                mPreferencesListener =
                    SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
                        if (TextUtils.equals(key, "IABTCF_TCString") || TextUtils.equals(
                                key,
                                "IABConsent_ConsentString"
                            )
                        ) {
                            startLocation()
                        }
                    }
            }
            return mPreferencesListener!!
        }

    /**
     * Start Service.
     */
    fun start() {
        // isEmpty is true for both null and an empty string.
        if (!TextUtils.isEmpty(appId)) {
            context?.let { ctx ->
                CoroutineScope(Dispatchers.Default).launch {
                    val adId = DeviceInfo.getAdvertisingId(ctx)
                    checkAdIdThenStart(adId)
                }
            }
        } else {
            Logger.error(
                "Initializing",
                "App ID not available"
            )
        }
    }

    /**
     * Check AdID then Start Service.
     */
    private suspend fun checkAdIdThenStart(adId: String) {
        try {
            // Switches to the main thread, where lifecycle observers must be added.
            withContext(Dispatchers.Main) {
                if (adId.isNotEmpty()) {
                    try {
                        Logger.debug("mAdvertise Location V ", version)
                    } catch (exception: Exception) {
                    }
                    Logger.debug("Initializing", "Start")
                    startLocation()
                } else {
                    Logger.error(
                        "Initializing",
                        "Advertising ID not available"
                    )
                    // An empty advertising ID stops the location receiver instead of starting it.
                    stop(context)
                }
            }
        } catch (exception: Exception) {
        }
    }

    private fun initializeLocation() {
        context?.let {
            Logger.debug("Initializing", "Run - Init")
            ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleObserver(it))
            LocationFusedReceiver.initialize(it)
        } ?: run {
            Logger.error(
                "Initializing",
                "Context Null"
            )
        }
    }

    internal fun startLocation() {
        context?.let {
            // Without a stored TC string nothing starts now, but the listener registered below
            // reruns this method once a consent key changes.
            if (ConsentPreferences.INSTANCE.getTcString(it) != null) {
                startWithConsentFlag()
            }
            // Removing before adding leaves exactly one registration however often this runs.
            PreferenceManager.getDefaultSharedPreferences(it).unregisterOnSharedPreferenceChangeListener(preferencesListener)
            PreferenceManager.getDefaultSharedPreferences(it).registerOnSharedPreferenceChangeListener(preferencesListener)
        } ?: run {
            Logger.info(
                "Initializing",
                "Context Null"
            )
        }
    }

    private fun startWithConsentFlag() {
        // For example, flag 2 without IAB consent stops the receiver and returns before
        // initializeLocation; flag 1 starts with no check.
        when (consentFlag) {
            1 -> {
                // Run library with user consent provided by developer
                Logger.debug(
                    "Initializing",
                    "Run - Provide consent"
                )
            }
            2 -> {
                // Run library but first check consent IAB method
                Logger.debug(
                    "Initializing",
                    "Run - Check IAB"
                )
                if (!ConsentChecker.hasConsent(context!!)) {
                    stop(context)
                    return
                }
            }
            3 -> {
                // Run the library but first check consent madvertise method
                Logger.debug(
                    "Initializing",
                    "Run - Check Madvertise"
                )
                if (!ConsentChecker.hasMadvertiseConsent(context!!)) {
                    stop(context)
                    return
                }
            }
            else -> {
                // Unknown flag
                Logger.debug(
                    "Initializing",
                    "Not Run - Default"
                )
                stop(context)
                return
            }
        }

        // Reached only for flag 1, or for flag 2 or 3 when their consent check passes.
        initializeLocation()
    }

    /**
     * Enables or disables debugging for library.
     */
    @Suppress("unused")
    fun setDebugModeEnabled(enabled: Boolean) {
        val pref = PreferenceSharedHelper.getInstance(context!!)
        // The forced state is stored as the string "1" or "0".
        val debugValue = if (enabled) "1" else "0"
        pref?.setForceDebugState(debugValue)
        // Logging follows the value read back through isDebug rather than the argument directly.
        Logger.enabled = pref?.isDebug() ?: false
    }
}
