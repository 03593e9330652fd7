/*
 * Parses a PubNative adId into app token and zone id, initialising HyBid when the token differs
 * from the recorded one. It also keeps a set of zone ids claimed by ads. Init and claims are
 * synchronized on this object, and the init callback takes the same lock when it clears a failed
 * token.
 */
package com.taltator.addapptr.internal.ad.networkhelpers

import android.app.Application
import android.util.Log
import com.taltator.addapptr.internal.module.ActionResult
import com.taltator.addapptr.internal.module.Logger
import net.pubnative.lite.sdk.HyBid

/**
 * Initialises HyBid once per app token and tracks the zone ids in use; the adId is
 * "appToken:zoneId".
 */
internal object PubNativeHelper {

    private var initialisedAppToken: String? = null
    private val zoneIdsInUse = mutableSetOf<String>()

    @Synchronized
    fun initAndExtractZoneId(application: Application, adId: String): ActionResult<String> {
        // "token:zone" gives app token "token" and zone id "zone"; extra colon parts are ignored.
        val parts = adId.split(":")
        if (parts.size < 2) {
            if (Logger.isLoggable(Log.WARN)) {
                Logger.log(Log.WARN, Logger.formatMessage(PubNativeHelper::class.java, "Not enough arguments for PubNative config! Check your network key configuration."))
            }
            return ActionResult.Error("Not enough arguments in adId.")
        }
        val appToken = parts[0]
        // Only a new app token triggers initialisation; the same token again goes straight to the
        // zone id.
        if (initialisedAppToken != appToken) {
            var failed = false
            HyBid.initialize(appToken, application) { success ->
                if (!success) {
                    failed = true
                    // The failure callback clears the recorded token under the object's lock, so
                    // the next call with that token initialises again.
                    synchronized(PubNativeHelper) {
                        if (initialisedAppToken == appToken) initialisedAppToken = null
                    }
                }
            }
            // If the callback reported failure before initialize returned, the token is not
            // recorded and the caller gets an error.
            if (failed) return ActionResult.Error("HyBid failed to initialise with app token $appToken")
            initialisedAppToken = appToken
        }
        return ActionResult.Success(parts[1])
    }

    /**
     * Claims the zone id; an error when another ad already holds it.
     */
    @Synchronized
    fun addZoneIdInUse(zoneId: String): ActionResult<String> =
        if (zoneIdsInUse.add(zoneId)) ActionResult.Success(zoneId) else ActionResult.Error("PubNative zone id $zoneId already in use")

    @Synchronized
    fun removeZoneIdInUse(zoneId: String) {
        // Releasing an unclaimed zone id does nothing; a released id can be claimed again by the
        // next addZoneIdInUse.
        zoneIdsInUse.remove(zoneId)
    }
}
