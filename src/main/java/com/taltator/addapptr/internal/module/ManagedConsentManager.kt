/*
 * Calls the registered consent-UI callback at most once, when consentoptin is true; registering
 * the callback and setting the flag both run the check.
 */
package com.taltator.addapptr.internal.module

internal object ManagedConsentManager {
    var canCallNeedsUserInterface = true
        private set

    private var callbackToConsentNeedsUi: (() -> Unit)? = null

    fun setCallbackToConsentNeedsUi(callback: () -> Unit) {
        callbackToConsentNeedsUi = callback
        callbackInvoke()
    }

    var consentoptin = false
        set(value) {
            field = value
            callbackInvoke()
        }

    private fun callbackInvoke() {
        if (canCallNeedsUserInterface && serverNeedConsent()) {
            // Cleared before invoking and never set back, so later checks do nothing.
            canCallNeedsUserInterface = false
            callbackToConsentNeedsUi?.invoke()
        }
    }

    fun serverNeedConsent() = consentoptin
}
