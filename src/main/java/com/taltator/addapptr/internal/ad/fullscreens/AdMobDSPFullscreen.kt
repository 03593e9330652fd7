/*
 * Connects a Google Mobile Ads interstitial to a DSP bidding flow in two phases. First,
 * loadSignals generates a QueryInfo and hands a signal map to signalsDelegate. Later,
 * renderCreative loads an interstitial from the winning ad string, and the load callback stores
 * the ad and attaches a full-screen callback that forwards events to adDelegate. The fields
 * interstitialAd and extraInfo are written by renderCreative and its callbacks, read by show and
 * the callbacks, and cleared by unload. adID and activity must be set before either phase, and
 * requestId must also be set before loadSignals.
 */
package com.taltator.addapptr.internal.ad.fullscreens

import android.app.Activity
import android.os.Bundle

import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdFormat
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.query.QueryInfo
import com.google.android.gms.ads.query.QueryInfoGenerationCallback
import com.taltator.addapptr.internal.ad.banners.AdMobDSPBanner
import com.taltator.addapptr.internal.ad.networkhelpers.AdMobDSPHelper
import com.taltator.addapptr.internal.http.GetRequest
import com.taltator.addapptr.internal.module.Logger
import com.melnoto.sdk.RTBDSPDelegate
import com.melnoto.sdk.protocols.RTBBidderExtraInfo
import com.melnoto.sdk.protocols.RTBDSPInterstitialDelegate

import dsp.DspInterstitialAd

class AdMobDSPFullscreen : DspInterstitialAd {
    override var bidderName = "Admob"
    override var signalsDelegate: RTBDSPDelegate? = null
    override var adID: String? = null
    override var requestId: String? = null
    override var activity: Activity? = null
    override var adDelegate: RTBDSPInterstitialDelegate? = null
    private var interstitialAd: InterstitialAd? = null
    private var extraInfo: RTBBidderExtraInfo? = null

    /**
     * If adID, requestId or activity is null, this only logs and returns, so neither
     * signalsDelegate method is called.
     */
    override fun loadSignals() {
        // Local copies let Kotlin smart-cast to non-null, and the callback below captures these
        // values rather than rereading the mutable fields.
        val adID = adID
        if (adID == null) {
            Logger.debug(AdMobDSPFullscreen::class.java, "Missing adID")
            return
        }
        val requestId = requestId
        if (requestId == null) {
            Logger.debug(AdMobDSPFullscreen::class.java, "Missing requestId")
            return
        }
        val activity = activity
        if (activity == null) {
            Logger.debug(AdMobDSPFullscreen::class.java, "Missing activity")
            return
        }
        // requestId is attached to the query through the AdMobAdapter extras bundle and is also
        // put into the signal map in onSuccess.
        val requestBuilder = AdRequest.Builder().setRequestAgent("gravite")
        val extras = Bundle()
        extras.putString("placement_req_id", requestId)
        extras.putString("query_info_type", "requester_type_2")
        extras.putBoolean("is_hybrid_setup", true)
        requestBuilder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)

        // Generation is asynchronous: the result arrives later in exactly one of the two
        // callbacks, not as a return value.
        QueryInfo.generate(
            activity,
            AdFormat.INTERSTITIAL,
            requestBuilder.build(),
            adID,
            object : QueryInfoGenerationCallback() {
                override fun onSuccess(queryInfo: QueryInfo) {
                    Logger.debug(AdMobDSPFullscreen::class.java, "Got signals: $queryInfo")
                    // The map holds the query string, adID, a fixed hybrid flag of "1", the helper
                    // version and requestId, under keys taken from AdMobDSPHelper.Constants.
                    val signalDictionary: MutableMap<String, String> = HashMap()
                    signalDictionary[AdMobDSPHelper.Constants.SIGNAL.value] = queryInfo.query
                    signalDictionary[AdMobDSPHelper.Constants.AD_ID.value] = adID
                    signalDictionary[AdMobDSPHelper.Constants.ID_HYBRID.value] = "1"
                    signalDictionary[AdMobDSPHelper.Constants.VERSION.value] = AdMobDSPHelper.version
                    signalDictionary[AdMobDSPHelper.Constants.REQUEST_ID.value] = requestId

                    signalsDelegate?.onAdLoaded(this@AdMobDSPFullscreen, signalDictionary)
                }

                // The SDK's error string is passed on unchanged to signalsDelegate.
                override fun onFailure(error: String) {
                    Logger.error(AdMobDSPFullscreen::class.java, "Failed to get signals with error: $error")
                    signalsDelegate?.onAdFailedToLoad(this@AdMobDSPFullscreen, error)
                }
            },
        )
    }

    /**
     * The callback is detached before the ad is dropped so that a discarded ad can no longer reach
     * adDelegate; show then returns false until another load succeeds.
     */
    override fun unload() {
        interstitialAd?.fullScreenContentCallback = null
        interstitialAd = null
        extraInfo = null
    }

    /**
     * Pause and resume only log; the SDK ad object is not touched.
     */
    override fun pause() {
        Logger.verbose(AdMobDSPBanner::class.java, "Pausing ad")
    }

    override fun resume(activity: Activity) {
        Logger.verbose(AdMobDSPBanner::class.java, "Resuming ad with: $activity")
    }

    /**
     * creative is the ad string from the winning bid; extraInfo is stored before loading because
     * the impression and click callbacks read it later.
     */
    override fun renderCreative(
        creative: String,
        extraInfo: RTBBidderExtraInfo,
    ) {
        val activity = activity
        val adID = adID
        if (adID == null) {
            Logger.debug(AdMobDSPFullscreen::class.java, "Missing adID")
            return
        }
        if (activity == null) {
            Logger.debug(AdMobDSPFullscreen::class.java, "Missing activity")
            return
        }
        Logger.debug(AdMobDSPFullscreen::class.java, "Will request ad with adString: $creative")
        this.extraInfo = extraInfo
        val adRequestBuilder = AdRequest.Builder().setAdString(creative)
        // The load is posted to the UI thread, which the Google Mobile Ads SDK expects for loading
        // ads.
        activity.runOnUiThread {
            InterstitialAd.load(
                activity.applicationContext,
                adID,
                adRequestBuilder.build(),
                createInterstitialAdLoadCallback(),
            )
        }
    }

    /**
     * Returns true once show has been called on a loaded ad; whether it actually displayed is
     * reported only through the full-screen callback.
     */
    override fun show(activity: Activity): Boolean {
        val ad = interstitialAd
        return if (ad != null) {
            ad.show(activity)
            true
        } else {
            false
        }
    }

    private fun createInterstitialAdLoadCallback(): InterstitialAdLoadCallback {
        return object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                super.onAdLoaded(ad)
                // The ad and its callback are set before adDelegate is told, so a show triggered
                // from onAdLoaded finds the ad ready.
                interstitialAd = ad
                interstitialAd?.fullScreenContentCallback = createFullScreenContentCallback()
                Logger.debug(AdMobDSPFullscreen::class.java, "ad loaded $ad")
                adDelegate?.onAdLoaded(this@AdMobDSPFullscreen, bidderName)
            }

            /**
             * On failure interstitialAd is left unchanged; only the SDK message and bidderName
             * reach adDelegate.
             */
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                Logger.debug(AdMobDSPBanner::class.java, "failed to load ad with error: ${loadAdError.message}")
                adDelegate?.onAdFailedToLoad(this@AdMobDSPFullscreen, loadAdError.message, bidderName)
            }
        }
    }

    /**
     * Impression sends a GET to extraInfo.bidderExtra, and a click sends a GET to
     * extraInfo.bidderName before notifying adDelegate. Either request is skipped when extraInfo
     * or that field is null.
     */
    private fun createFullScreenContentCallback(): FullScreenContentCallback {
        return object : FullScreenContentCallback() {
            override fun onAdImpression() {
                extraInfo?.bidderExtra?.let {
                    GetRequest(it, null, null)
                }
            }

            override fun onAdClicked() {
                Logger.debug(AdMobDSPBanner::class.java, "Click on an ad")
                extraInfo?.bidderName?.let {
                    GetRequest(it, null, null)
                }
                adDelegate?.onAdClicked(this@AdMobDSPFullscreen, bidderName)
            }

            /**
             * Closing the ad reports onAdResumed, pairing with the onAdPaused sent when it opened.
             */
            override fun onAdDismissedFullScreenContent() {
                Logger.debug(AdMobDSPBanner::class.java, "Did close ad")
                adDelegate?.onAdResumed(this@AdMobDSPFullscreen, bidderName)
            }

            override fun onAdShowedFullScreenContent() {
                Logger.debug(AdMobDSPBanner::class.java, "Will open ad")
                adDelegate?.onAdPaused(this@AdMobDSPFullscreen, bidderName)
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                // Do nothing
            }
        }
    }
}
