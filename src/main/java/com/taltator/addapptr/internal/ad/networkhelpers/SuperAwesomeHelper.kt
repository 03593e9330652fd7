/*
 * Starts the SuperAwesome SDK and parses the ad id as an integer placement id, reporting failure
 * as an ActionResult error rather than throwing.
 */
package com.taltator.addapptr.internal.ad.networkhelpers

import android.app.Activity
import android.util.Log
import com.taltator.addapptr.internal.module.ActionResult
import com.taltator.addapptr.internal.module.Logger
import tv.superawesome.sdk.publisher.AwesomeAds

internal object SuperAwesomeHelper {
    /**
     * Read on every call, so a change affects only later initialisations.
     */
    var debugEnabled = false

    fun initAndExtractPlacementId(activity: Activity, adId: String): ActionResult<Int> {
        // Init runs before parsing, so the SDK is started even when the ad id turns out to be
        // invalid.
        AwesomeAds.init(activity, debugEnabled)
        val placementId: Int
        try {
            placementId = Integer.parseInt(adId)
        } catch (e: NumberFormatException) {
            if (Logger.isLoggable(Log.WARN)) {
                Logger.log(Log.WARN, Logger.formatMessage(SuperAwesomeHelper::class.java, "cannot parse integers for SuperAwesome config"))
            }
            return ActionResult.Error("Cannot parse adId.")
        }

        return ActionResult.Success(placementId)
    }
}
