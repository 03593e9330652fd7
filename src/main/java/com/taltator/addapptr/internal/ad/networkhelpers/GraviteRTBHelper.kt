/*
 * Parses a Gravite RTB adId of the form "bundleId:placementId" into a ParsedKey with an integer
 * placement id. As a side effect, it pushes the current geo-tracking and child-directed settings
 * into the global GraviteSdk. Malformed input is logged and gives null.
 */
package com.taltator.addapptr.internal.ad.networkhelpers

import android.util.Log
import com.taltator.addapptr.internal.module.ChildNetworkStopList
import com.taltator.addapptr.internal.module.LocationUtils
import com.taltator.addapptr.internal.module.Logger
import gravite.GraviteSdk

object GraviteRTBHelper {

    data class ParsedKey(val bundleId: String, val placementId: Int)

    fun setUpAndParseKey(adId: String): ParsedKey? {
        val keys = adId.split(":").toTypedArray()
        return if (keys.size >= 2) {
            val bundleId = keys[0]
            return try {
                // "com.app:42" gives ParsedKey("com.app", 42). "com.app:x" throws
                // NumberFormatException and returns null before any SDK flag is set.
                val placementId = keys[1].toInt()
                GraviteSdk.setGeoTracking(LocationUtils.isGeoTrackingEnabled())
                GraviteSdk.setChildDirected(ChildNetworkStopList.isChildDirected)
                ParsedKey(bundleId, placementId)
            } catch (e: NumberFormatException) {
                if (Logger.isLoggable(Log.WARN)) {
                    Logger.log(Log.WARN, Logger.formatMessage(this, "Error parsing key for Gravite RTB"), e)
                }
                null
            }
        } else {
            // Not enough elements inside adId
            if (Logger.isLoggable(Log.WARN)) {
                Logger.log(Log.WARN, Logger.formatMessage(this, "Not enough arguments for Gravite RTB config! Check your network key configuration."))
            }
            null
        }
    }
}
