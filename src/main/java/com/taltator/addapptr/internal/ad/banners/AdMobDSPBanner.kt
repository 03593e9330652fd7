/*
 * Connects an RTB banner slot to the Google Mobile Ads SDK in two phases. In loadSignals, it
 * generates a QueryInfo for the ad unit in adID and passes a signal map to signalsDelegate. In
 * renderCreative, it takes the winning ad string, builds an AdView in the AdSize mapped from
 * setBannerSize, and loads it on the UI thread. adID, requestId and activity must be set before
 * loadSignals, and setBannerSize must be called before renderCreative. The AdView and extraInfo
 * live from renderCreative until unload, and the view's listener reports events to adDelegate.
 */
package com.taltator.addapptr.internal.ad.banners

import android.app.Activity
import android.os.Bundle
import android.util.Size
import android.view.View
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdFormat
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.query.QueryInfo
import com.google.android.gms.ads.query.QueryInfoGenerationCallback
import com.taltator.addapptr.internal.ad.networkhelpers.AdMobDSPHelper
import com.taltator.addapptr.internal.http.GetRequest
import com.taltator.addapptr.internal.module.Logger
import com.melnoto.sdk.RTBDSPDelegate
import com.melnoto.sdk.protocols.RTBBidderExtraInfo
import com.melnoto.sdk.protocols.RTBDSPBannerDelegate
import dsp.DspBannerAd

internal class AdMobDSPBanner : DspBannerAd {
    /**
     * Our requestID
     */
    override var requestId: String? = null

    /**
     * Ad unit ID
     */
    override var adID: String? = null

    /**
     * Banner size
     */
    private var size: Size? = null

    private var adView: AdView? = null

    /**
     * Set by renderCreative and cleared by unload. The listener reads it when an event fires, so
     * events after unload find null and build no GetRequest.
     */
    private var extraInfo: RTBBidderExtraInfo? = null

    /**
     * RTB Delegates
     */
    override var activity: Activity? = null
    override var adDelegate: RTBDSPBannerDelegate? = null
    override var signalsDelegate: RTBDSPDelegate? = null

    /**
     * Only stores the size. Mapping to an AdSize waits until renderCreative, so an unsupported
     * size surfaces there and not here.
     */
    override fun setBannerSize(size: Size) {
        this.size = size
    }

    /**
     * The when matches with Size equality. Size(320, 53) and Size(320, 50) both give
     * AdSize.BANNER, while Size(320, 100) or a null size gives null, which makes renderCreative
     * stop.
     */
    private fun getBannerSize(): AdSize? {
        return when (size) {
            Size(320, 53), Size(320, 50) -> {
                AdSize.BANNER
            }
            Size(728, 90) -> {
                AdSize.LEADERBOARD
            }
            Size(300, 250) -> {
                AdSize.MEDIUM_RECTANGLE
            }
            Size(468, 60) -> {
                AdSize.FULL_BANNER
            }
            else -> {
                null
            }
        }
    }

    /**
     * Bidder name reported to the ad delegate
     */
    override var bidderName: String = "Admob"

    /**
     * Returns null before renderCreative has built a view and after unload has cleared it.
     */
    override fun getBannerView(): View? {
        if (Logger.isLoggable(Logger.DEBUG)) Logger.log(
            Logger.DEBUG, Logger.formatMessage(
                AdMobDSPBanner::class.java,
                "Retrieving an ad for ad view: $adView"
            )
        )
        return adView
    }

    /**
     * If adID, requestId or activity is missing, the method logs at debug level and returns.
     * Neither signalsDelegate callback is called, so the caller gets no success or failure.
     */
    override fun loadSignals() {

        if (adID == null) {
            if (Logger.isLoggable(Logger.DEBUG)) Logger.log(
                    Logger.DEBUG,
                    Logger.formatMessage(
                            AdMobDSPBanner::class.java,
                            "Missing adID"
                    )
            )
            return
        }

        if (requestId == null) {
            if (Logger.isLoggable(Logger.DEBUG)) Logger.log(
                    Logger.DEBUG,
                    Logger.formatMessage(
                            AdMobDSPBanner::class.java,
                            "Missing requestId"
                    )
            )
            return
        }

        if (activity == null) {
            if (Logger.isLoggable(Logger.DEBUG)) Logger.log(
                    Logger.DEBUG,
                    Logger.formatMessage(
                            AdMobDSPBanner::class.java,
                            "Missing activity"
                    )
            )
            return
        }

        // The extras bundle is registered under AdMobAdapter, so the query request carries our
        // requestId and the hybrid flag as network extras.
        var builder = AdRequest.Builder().setRequestAgent("gravite")

        val extras = Bundle().apply {
            putString("placement_req_id", requestId.toString())
            putString("query_info_type", "requester_type_2")
            putBoolean("is_hybrid_setup", true)
        }

        builder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)

        activity?.let {
            QueryInfo.generate(
                it,
                AdFormat.BANNER,
                builder.build(),
                adID!!,
                object : QueryInfoGenerationCallback() {
                    override fun onSuccess(queryInfo: QueryInfo) {
                        if (Logger.isLoggable(Logger.DEBUG)) Logger.log(
                            Logger.DEBUG,
                            Logger.formatMessage(
                                AdMobDSPBanner::class.java,
                                "Got signals: $queryInfo"
                            )
                        )

                        // Keys come from AdMobDSPHelper.Constants. ID_HYBRID is always "1",
                        // matching the is_hybrid_setup extra. adID and requestId are read again
                        // when the callback runs, not when the request was made.
                        val infoBrut = hashMapOf(
                            Pair(
                                AdMobDSPHelper.Constants.SIGNAL.value,
                                queryInfo.query
                            ),
                            Pair(
                                AdMobDSPHelper.Constants.AD_ID.value,
                                adID!!
                            ),
                            Pair(
                                AdMobDSPHelper.Constants.ID_HYBRID.value,
                                "1"
                            ),
                            Pair(
                                AdMobDSPHelper.Constants.VERSION.value,
                                AdMobDSPHelper.version
                            ),
                            Pair(
                                AdMobDSPHelper.Constants.REQUEST_ID.value,
                                requestId!!
                            )
                        )

                        // The map is passed together with this banner, so the delegate can pair
                        // the signals with the instance that later gets renderCreative.
                        signalsDelegate?.onAdLoaded(this@AdMobDSPBanner, infoBrut)
                    }

                    override fun onFailure(error: String) {
                        if (Logger.isLoggable(Logger.ERROR)) Logger.log(
                            Logger.ERROR,
                            Logger.formatMessage(
                                AdMobDSPBanner::class.java,
                                "Failed to get signals with error: $error"
                            )
                        )

                        // The SDK's error string is passed on unchanged.
                        signalsDelegate?.onAdFailedToLoad(this@AdMobDSPBanner, error)
                    }
                })
        }
    }

    override fun pause() {
        if (Logger.isLoggable(Logger.VERBOSE)) Logger.log(
            Logger.VERBOSE,
            Logger.formatMessage(
                AdMobDSPBanner::class.java,
                "Pausing ad"
            )
        )
    }

    /**
     * adID and activity are copied into locals so that the null checks below smart-cast.
     * bannerSize is computed first, but the size check runs before its check. A null size is
     * therefore logged as "Missing size", and only a set but unmapped size gives "Missing adSize".
     */
    override fun renderCreative(creative: String, extraInfo: RTBBidderExtraInfo) {

        val activity = this.activity
        val placementName = adID
        val bannerSize = getBannerSize()

        if (placementName == null) {
            if (Logger.isLoggable(Logger.DEBUG)) Logger.log(
                    Logger.DEBUG,
                    Logger.formatMessage(
                            AdMobDSPBanner::class.java,
                            "Missing adID"
                    )
            )
            return
        }

        if (size == null) {
            if (Logger.isLoggable(Logger.DEBUG)) Logger.log(
                    Logger.DEBUG,
                    Logger.formatMessage(
                            AdMobDSPBanner::class.java,
                            "Missing size"
                    )
            )
            return
        }

        if (activity == null) {
            if (Logger.isLoggable(Logger.DEBUG)) Logger.log(
                    Logger.DEBUG,
                    Logger.formatMessage(
                            AdMobDSPBanner::class.java,
                            "Missing activity"
                    )
            )
            return
        }

        if (bannerSize == null) {
            if (Logger.isLoggable(Logger.DEBUG)) Logger.log(
                    Logger.DEBUG,
                    Logger.formatMessage(
                            AdMobDSPBanner::class.java,
                            "Missing adSize"
                    )
            )
            return
        }

        if (Logger.isLoggable(Logger.DEBUG)) Logger.log(
                Logger.DEBUG,
                Logger.formatMessage(
                        AdMobDSPBanner::class.java,
                        "Will request ad with adString: $creative"
                )
        )

        // Stored before the view is built, so listener callbacks from this load can already read
        // it.
        this.extraInfo = extraInfo

        // The ad string from the winning bid is the creative this request loads.
        val builder = AdRequest.Builder().setAdString(creative)
        // The AdView is built on the calling thread and only loadAd is posted. runOnUiThread runs
        // it at once if the caller is already on the UI thread. A second renderCreative replaces
        // adView without destroying the earlier view.
        this.adView = AdView(activity).apply {
            adUnitId = placementName
            adSize = bannerSize
            adListener = createAdListener()
        }

        activity.runOnUiThread {
            adView?.loadAd(builder.build())
        }
    }

    override fun resume(activity: Activity) {
        if (Logger.isLoggable(Logger.VERBOSE)) Logger.log(
            Logger.VERBOSE,
            Logger.formatMessage(
                AdMobDSPBanner::class.java,
                "Resuming ad with: $activity"
            )
        )
    }

    /**
     * Destroys the view before dropping the reference. A second call finds null and does nothing,
     * and getBannerView returns null afterwards.
     */
    override fun unload() {
        adView?.destroy()
        extraInfo = null
        adView = null
    }

    /**
     * Listener forwarding the banner view events to the ad delegate
     */
    private fun createAdListener(): AdListener {
        return object : AdListener() {
            override fun onAdClicked() {
                if (Logger.isLoggable(Logger.DEBUG)) Logger.log(
                    Logger.DEBUG,
                    Logger.formatMessage(
                        AdMobDSPBanner::class.java,
                        "Click on an ad"
                    )
                )
                // Builds a GetRequest from extraInfo.bidderName when extraInfo and that name are
                // present.
                extraInfo?.bidderName?.let { GetRequest(it, null, null) }

                adDelegate?.onAdPaused(this@AdMobDSPBanner, this@AdMobDSPBanner.bidderName)
            }

            override fun onAdClosed() {
                if (Logger.isLoggable(Logger.DEBUG)) Logger.log(
                    Logger.DEBUG,
                    Logger.formatMessage(
                        AdMobDSPBanner::class.java,
                        "Did close ad"
                    )
                )
                adDelegate?.onAdResumed(this@AdMobDSPBanner, this@AdMobDSPBanner.bidderName)
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                if (Logger.isLoggable(Logger.DEBUG)) Logger.log(
                    Logger.DEBUG,
                    Logger.formatMessage(
                        AdMobDSPBanner::class.java,
                        "failed to load ad with error: ${error.message}"
                    )
                )

                adDelegate?.onAdFailedToLoad(
                    this@AdMobDSPBanner,
                    error.message,
                    this@AdMobDSPBanner.bidderName
                )
            }

            override fun onAdImpression() {
                // On impression, it builds a GetRequest from extraInfo.bidderExtra if that value
                // is present. Nothing happens once unload has cleared extraInfo.
                extraInfo?.bidderExtra?.let { GetRequest(it, null, null) }
            }

            override fun onAdLoaded() {
                if (Logger.isLoggable(Logger.DEBUG)) Logger.log(
                    Logger.DEBUG,
                    Logger.formatMessage(
                        AdMobDSPBanner::class.java,
                        "ad loaded $adView"
                    )
                )

                adDelegate?.onAdClicked(this@AdMobDSPBanner, this@AdMobDSPBanner.bidderName)
            }

            override fun onAdOpened() {
                if (Logger.isLoggable(Logger.DEBUG)) Logger.log(
                    Logger.DEBUG,
                    Logger.formatMessage(
                        AdMobDSPBanner::class.java,
                        "Will open ad"
                    )
                )
                adDelegate?.onAdLoaded(
                    this@AdMobDSPBanner,
                    this@AdMobDSPBanner.bidderName
                )
            }
        }
    }
}
