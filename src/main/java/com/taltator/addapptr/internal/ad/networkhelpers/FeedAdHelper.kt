/*
 * Splits a FeedAd adId into client token and placement id, initialising FeedAd with the token
 * before returning the placement id. It also builds the tag request options from the targeting's
 * content URL. The init method is synchronized, so parallel loads never call init at the same
 * time.
 */
package com.taltator.addapptr.internal.ad.networkhelpers

import android.app.Application
import android.util.Log
import com.taltator.addapptr.internal.module.Logger
import com.taltator.addapptr.internal.module.TargetingInformation
import com.zalnenor.android.AdRequestOptions
import com.zalnenor.android.FeedAd
import com.zalnenor.android.FeedAdSdkOptions
import com.zalnenor.android.RequestOptions

/**
 * Initialises FeedAd with the client token of the adId "clientToken:placementId"; FeedAd ignores
 * every init after the first successful one.
 */
internal object FeedAdHelper {

    /**
     * The placement id, or null when the adId has no "clientToken:placementId" form.
     */
    @Synchronized
    fun initAndExtractPlacementId(application: Application, adId: String): String? {
        // lastIndexOf splits at the last colon, so the token may itself contain colons: "a:b:c"
        // gives token "a:b" and placement id "c".
        val separator = adId.lastIndexOf(':')
        // Rejects an adId with no colon (separator -1), with an empty token (colon first) or with
        // an empty placement id (colon last).
        if (separator <= 0 || separator == adId.length - 1) {
            if (Logger.isLoggable(Log.WARN)) {
                Logger.log(Log.WARN, Logger.formatMessage(FeedAdHelper::class.java, "Not enough arguments for FeedAd config! Check your network key configuration."))
            }
            return null
        }
        FeedAd.init(application, adId.substring(0, separator), FeedAdSdkOptions.newBuilder().build())
        return adId.substring(separator + 1)
    }

    /**
     * The content URL of the targeting goes with the tag request.
     */
    fun createAdRequestOptions(targetingInformation: TargetingInformation?): RequestOptions {
        val builder = AdRequestOptions.Builder()
        // Without targeting or a content URL, the options are built empty.
        targetingInformation?.contentTargetingUrl?.let { builder.setWebContentUrl(it) }
        return builder.create()
    }
}
