/*
 * Splits an adId at its colons, starts the Smaato SDK for the publisher part and returns the ad
 * space part. The last initialised publisher is remembered, so calls that repeat it skip the SDK
 * init. The lock keeps two callers from both initialising a new publisher.
 */
package com.taltator.addapptr.internal.ad.networkhelpers

import android.app.Application
import android.util.Log
import com.smaato.sdk.core.SmaatoSdk
import com.taltator.addapptr.internal.module.ActionResult
import com.taltator.addapptr.internal.module.Logger

/**
 * Initialises Smaato once per publisher id; the adId is "publisherId:adSpaceId".
 */
internal object SmaatoHelper {

    private var initialisedPublisherId: String? = null

    @Synchronized
    fun initAndExtractAdSpaceId(adId: String, application: Application): ActionResult<String> {
        // With "p:s:x" the third part is ignored, while "p" alone gives one part and an error.
        val parts = adId.split(":")
        if (parts.size < 2) {
            if (Logger.isLoggable(Log.WARN)) {
                Logger.log(Log.WARN, Logger.formatMessage(SmaatoHelper::class.java, "Not enough arguments for Smaato config! Check your network key configuration."))
            }
            return ActionResult.Error("Not enough arguments in adId.")
        }
        val publisherId = parts[0]
        if (initialisedPublisherId != publisherId) {
            SmaatoSdk.init(application, publisherId)
            initialisedPublisherId = publisherId
        }
        return ActionResult.Success(parts[1])
    }
}
