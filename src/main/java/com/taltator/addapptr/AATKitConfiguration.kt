package com.taltator.addapptr

import android.app.Application

/**
 * What the app hands to [AATKit.init].
 */
class AATKitConfiguration(val application: Application) {
    /**
     * The user's consent; adapters ask it through ConsentHelper.
     */
    var consent: Consent? = null

    /**
     * Whether the user's consent is needed before personalised ads (true unless the app says not).
     */
    var consentRequired = true

    /**
     * Extra settings for single networks.
     */
    var adNetworkOptions: AATKitAdNetworkOptions? = null

    /**
     * Whether networks may be given the device's location (needs the location permission too).
     */
    var useGeoLocation = false

    /**
     * Account id of the test rules, when the app runs in test mode.
     */
    var testModeAccountId: Int? = null
}
