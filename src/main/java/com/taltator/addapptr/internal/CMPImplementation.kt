/*
 * Defines the CMP contract: subclasses verify their SDK with checkRequiredClasses, mark success
 * with onSuccessfulInitialization, then report through the delegate passed to setDelegate.
 */
package com.taltator.addapptr.internal

import android.app.Activity
import android.util.Log
import com.taltator.addapptr.AdNetwork
import com.taltator.addapptr.ManagedConsent.ManagedConsentState
import com.taltator.addapptr.NonIABConsent
import com.taltator.addapptr.internal.module.Logger

/**
 * Base of the consent management platforms that [com.taltator.addapptr.ManagedConsent] drives. A CMP
 * reports through its [CMPDelegate]; it counts as available only once its subclass has found the
 * SDK's classes and called [onSuccessfulInitialization].
 */
abstract class CMPImplementation {

    /**
     * Callbacks a CMP raises: the state after a form, load and show errors, a request for UI, and
     * a shown CMP.
     */
    interface CMPDelegate {
        fun onConsentUpdated(state: ManagedConsentState)
        fun onCMPFailedToLoad(error: String)
        fun onCMPFailedToShow(error: String)
        fun CMPNeedsUI()
        fun didShowCMP()
    }

    /**
     * Only onSuccessfulInitialization sets it, and nothing clears it.
     */
    var isSuccessfullyInitialized = false
        private set

    abstract fun setDelegate(delegate: CMPDelegate)

    /** Shows the CMP when it decides that consent must be asked for. */
    abstract fun showIfNeeded(activity: Activity)

    /** Shows the CMP whatever consent is stored, so the user can change it. */
    abstract fun editConsent(activity: Activity)

    abstract fun reload(activity: Activity)

    abstract fun getConsentForNetwork(network: AdNetwork): NonIABConsent

    /**
     * Protected, so only a subclass can declare itself available.
     */
    protected fun onSuccessfulInitialization() {
        isSuccessfullyInitialized = true
    }

    /**
     * Looks the classes up without initialising them; false, with a log, when any is missing.
     */
    protected fun checkRequiredClasses(vararg classNames: String): Boolean {
        return try {
            // The false argument skips static initialisers, and the first missing name ends the
            // check.
            classNames.forEach { Class.forName(it, false, javaClass.classLoader) }
            true
        } catch (e: ClassNotFoundException) {
            if (Logger.isLoggable(Log.ERROR)) {
                Logger.log(Log.ERROR, Logger.formatMessage(this, "CMP SDK class not found: ${e.message}"))
            }
            false
        }
    }
}
