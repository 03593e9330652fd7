/*
 * Keeps Tappx bound to a single app key for the process and reapplies COPPA and
 * location-collection settings on each accepted call. The first adId passed is remembered, and a
 * later call with a different key is refused with false.
 */
package com.taltator.addapptr.internal.ad.networkhelpers

import android.content.Context
import android.util.Log
import com.taltator.addapptr.internal.module.ChildNetworkStopList
import com.taltator.addapptr.internal.module.LocationUtils
import com.taltator.addapptr.internal.module.Logger
import com.tappx.sdk.android.Tappx

internal object TappxHelper {
    /**
     * Null until the first successful init; afterwards it is never reset.
     */
    private var appKeyInUse: String? = null

    fun init(context: Context, adId: String): Boolean {
        appKeyInUse?.let {
            if (it != adId) {
                if (Logger.isLoggable(Log.WARN)) {
                    Logger.log(Log.WARN, Logger.formatMessage(TappxHelper::class.java, "Tappx already initialized with different app key. Check your network key configuration."))
                }
                return false
            }
        }

        // Only the first key is stored; a repeated call with the same key passes the check above
        // and just reapplies the settings below.
        if (appKeyInUse == null) {
            appKeyInUse = adId
        }
        Tappx.setCoppaCompliance(context, ChildNetworkStopList.isChildDirected)
        Tappx.setCollectLocationEnabled(context, LocationUtils.isGeoTrackingEnabled())

        return true
    }
}
