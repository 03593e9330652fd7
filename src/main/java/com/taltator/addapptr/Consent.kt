package com.taltator.addapptr

/**
 * A consent the app hands to AATKit through [AATKitConfiguration.consent].
 */
interface Consent
