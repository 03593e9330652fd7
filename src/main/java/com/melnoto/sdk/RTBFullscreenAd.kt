/*
 * Runs one fullscreen ad through request, load and show. Bid results arrive in a listener that is
 * registered when the object is built. If a winning bid's bidderName matches one of the DSP
 * adapters in ads, that adapter renders it, and its callbacks return through dspListener and set
 * readyAd. Otherwise the markup stays in adResponse and is later shown in RTBFullscreenActivity.
 * show uses readyAd first and otherwise launches that activity, which is tracked by a broadcast
 * receiver from launch until its finish broadcast.
 */
package com.melnoto.sdk

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.melnoto.sdk.internal.adformats.fullscreen.RTBFullscreenActivity
import com.melnoto.sdk.protocols.RTBBidderExtraInfo
import com.melnoto.sdk.protocols.RTBDSPInterstitialDelegate
import dsp.DspInterstitialAd
import request.RTBRequest as AdConfiguration
import app.bidding.AdLoader
import app.bidding.AdLoaderCallback
import app.bidding.BidListener as AdRequestListener
import app.bidding.RequestManager
import app.response.AdResponse
import app.logging.debug as D
import app.logging.error as E
import app.logging.LogTag as Logger
import app.initialization.SdkInitializer

class RTBFullscreenAd(context: Context) {
    // DSP adapters that can render a winning bid
    var ads: List<DspInterstitialAd>? = null
        set(value) {
            // Each adapter's adDelegate is pointed at dspListener, so the adapter's load, click
            // and pause events reach this object's delegate.
            field = value
            value?.forEach {
                it.adDelegate = dspListener
            }
        }

    /**
     * Used as the network name in delegate calls for ads that no adapter renders; adapter paths
     * pass the adapter's own networkName instead.
     */
    private val sdkName = "Gravite"
    private val logger = Logger { "RTBFullscreenAd" }
    internal val requestManager = RequestManager()
    private val mainHandler = Handler(Looper.getMainLooper())
    private val adLoader = AdLoader()

    private var activity: Activity? = null
    var delegate: RTBFullscreenDelegate? = null
    private var receiver: FullscreenBroadcastReceiver? = null
    private var forceNativeCloseButton = false
    private var readyAd: DspInterstitialAd? = null
    private var adResponse: AdResponse? = null

    companion object {
        private fun notifyPaused(interstitialAd: RTBFullscreenAd) {
            interstitialAd.delegate?.fullscreenAdDidPauseForAd(interstitialAd, interstitialAd.sdkName)
        }

        /**
         * Clears activity and receiver even when unregistering fails, so the null check in
         * onReceive drops any broadcast that arrives later.
         */
        private fun unregisterReceiver(interstitialAd: RTBFullscreenAd) {
            val receiver = interstitialAd.receiver
            val activity = interstitialAd.activity
            if (receiver != null && activity != null) {
                try {
                    activity.unregisterReceiver(receiver)
                } catch (e: IllegalArgumentException) {
                    interstitialAd.logger.D { "Broadcast receiver already unregistered!" }
                }
            }
            interstitialAd.activity = null
            interstitialAd.receiver = null
        }
    }

    init {
        val applicationContext = context.applicationContext
        SdkInitializer.initialize(applicationContext)

        val requestListener = object : AdRequestListener {
            override fun onBidFailure(errorMessage: String) {
                logger.D { "Failure: $errorMessage" }
                adResponse = null
                readyAd = null
                // Delegate calls from bid results are posted to the main looper, so the delegate
                // sees them on the main thread whatever thread the listener runs on.
                mainHandler.post {
                    delegate?.fullscreenAdDidFailToReceiveAd(
                        this@RTBFullscreenAd,
                        errorMessage,
                        sdkName
                    )
                }
            }

            override fun onBidSuccess(response: AdResponse) {
                logger.D { "Ad request success!" }
                val bidPrice = response.price
                // Replaces the price macro with the bid's price before the markup is stored or
                // rendered; a price of 1.5 turns "${AUCTION_PRICE}" into "1.5".
                response.adMarkup = response.adMarkup.replace("\${AUCTION_PRICE}", response.price.toString())
                adResponse = response
                // A new response drops any adapter ad from an earlier bid, so show cannot present
                // stale content.
                readyAd = null
                // The first adapter whose bidderName equals the response's is chosen; with no
                // match, or ads null, the markup is kept for RTBFullscreenActivity.
                val adapter = ads?.firstOrNull { it.bidderName == response.bidderName }
                if (adapter != null) {
                    logger.D { "Will pass the ad to ${response.bidderName}" }
                    val adid = response.impUrl
                    // The impression URL gets the same price substitution and goes to the adapter
                    // together with the click URL.
                    val replacedAdid = adid?.replace("\${AUCTION_PRICE}", bidPrice.toString())
                    mainHandler.post {
                        adapter.renderCreative(response.adMarkup, RTBBidderExtraInfo(response.clkUrl, replacedAdid))
                    }
                } else {
                    // A null bidderName is reported as an empty string.
                    val bidInfo = RTBBidInfo(bidPrice, response.bidderName.orEmpty())
                    mainHandler.post { delegate?.fullscreenAdDidReceiveAd(this@RTBFullscreenAd, bidInfo, sdkName) }
                }
            }
        }

        requestManager.requestAd(requestListener)
    }

    fun load(configuration: AdConfiguration): Boolean {
        // Only one loaded response is held at a time. It is released only when it is shown or when
        // a request or render fails.
        if (adResponse != null) {
            logger.E {
                "Cannot load a new ad when ad is already loaded, to present the ad call show(activity) method."
            }
            return false
        }
        logger.D { "Will load with placementId: ${configuration.placementId}, for appId: ${configuration.appId}" }

        // Kept until show, because the flag is read only when RTBFullscreenActivity is launched.
        forceNativeCloseButton = configuration.forceNativeCloseButton

        adLoader.loadAds(ads, AdLoaderCallback(this, configuration))
        return true
    }

    fun show(activity: Activity): Boolean {
        val ad = readyAd
        if (ad != null) {
            adResponse = null
            readyAd = null
            // State is cleared before the adapter's show runs, so a new load is allowed whatever
            // show returns.
            return ad.show(activity)
        } else {
            return startFullscreenActivity(activity)
        }
    }

    private fun startFullscreenActivity(activity: Activity): Boolean {
        val response = adResponse
        if (response == null) {
            logger.D { "Cannot show fullscreen, ad not loaded" }
            return false
        }

        receiver = FullscreenBroadcastReceiver(this)
        val intentFilter = IntentFilter()
        intentFilter.addAction("MRAID_AD_CLICKED")
        intentFilter.addAction("MRAID_FULLSCREEN_ACTIVITY_FINISH")
        // On API 33 and later the receiver is registered as not exported, so only this app's
        // broadcasts for these actions reach it.
        if (Build.VERSION.SDK_INT >= 33) {
            activity.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            activity.registerReceiver(receiver, intentFilter)
        }

        this.activity = activity
        val fullscreenIntent = Intent(activity, RTBFullscreenActivity::class.java)

        // The markup reaches the activity through a static field rather than the intent, and it is
        // set before the activity starts.
        RTBFullscreenActivity.JAVASCRIPT = response.adMarkup
        fullscreenIntent.putExtra("Close_button_delay", response.closeButtonDelay)
        fullscreenIntent.putExtra("Force_native_close_button", forceNativeCloseButton)

        this.activity?.startActivity(fullscreenIntent)

        // Posted, so the pause callback comes after show has returned.
        mainHandler.post { notifyPaused(this) }

        // Clearing the response makes a second show return false and lets load accept a new ad.
        adResponse = null

        return true
    }

    class FullscreenBroadcastReceiver(private val interstitialAd: RTBFullscreenAd) : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            // Once unregisterReceiver has cleared the receiver field, any broadcast still in
            // flight is ignored.
            interstitialAd.receiver ?: return
            intent.action ?: return
            when (intent.action) {
                "MRAID_AD_CLICKED" -> interstitialAd.mainHandler.post { notifyRecordClick(interstitialAd) }
                "MRAID_FULLSCREEN_ACTIVITY_FINISH" -> {
                    // Unregistering happens before the resume callback, so a delegate that loads
                    // or shows again from that callback starts with cleared receiver state.
                    unregisterReceiver(interstitialAd)
                    interstitialAd.delegate?.fullscreenAdDidResumeAfterAd(interstitialAd, interstitialAd.sdkName)
                }
            }
        }

        private fun notifyRecordClick(interstitialAd: RTBFullscreenAd) {
            interstitialAd.delegate?.fullscreenAdDidRecordClick(interstitialAd, interstitialAd.sdkName)
        }
    }

    private val dspListener = object : RTBDSPInterstitialDelegate {
        override fun onAdPaused(ad: DspInterstitialAd, networkName: String) {
            logger.D { "for DSP adapter with name: $networkName" }

            delegate?.fullscreenAdDidPauseForAd(this@RTBFullscreenAd, networkName)
        }

        override fun onAdLoaded(ad: DspInterstitialAd, networkName: String) {
            // If adResponse has already been cleared, the bid info falls back to a price of 0 and
            // an empty bidder name.
            val bidInfo = RTBBidInfo(adResponse?.price ?: 0f, adResponse?.bidderName ?: "")
            logger.D { "ad loaded for DSP adapter with name: $networkName and bid info: $bidInfo" }

            // Setting readyAd sends the next show call to this adapter instead of launching
            // RTBFullscreenActivity.
            readyAd = ad
            delegate?.fullscreenAdDidReceiveAd(this@RTBFullscreenAd, bidInfo, networkName)
        }

        override fun onAdFailedToLoad(ad: DspInterstitialAd, errorMessage: String, networkName: String) {
            logger.D { "error: $errorMessage - for DSP adapter with name: $networkName" }
            // A render failure releases the response, so load can be called again.
            adResponse = null
            readyAd = null

            // Unlike the bid listener, adapter callbacks reach the delegate directly on whatever
            // thread the adapter uses.
            delegate?.fullscreenAdDidFailToReceiveAd(this@RTBFullscreenAd, errorMessage, networkName)
        }

        override fun onAdClicked(ad: DspInterstitialAd, networkName: String) {
            logger.D { "for DSP adapter with name: $networkName" }

            delegate?.fullscreenAdDidRecordClick(this@RTBFullscreenAd, networkName)
        }

        override fun onAdResumed(ad: DspInterstitialAd, networkName: String) {
            logger.D { "for DSP adapter with name: $networkName" }

            delegate?.fullscreenAdDidResumeAfterAd(this@RTBFullscreenAd, networkName)
        }
    }
}
