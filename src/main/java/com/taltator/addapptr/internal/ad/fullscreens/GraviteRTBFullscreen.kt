/*
 * Loads and shows a real-time-bidding fullscreen ad through RTBFullscreenAd, together with DSP
 * adapters built from the config's extra info. loadInternal parses the ad key, builds the
 * RTBRequest and the adapter list, stores the adapters and a RTBRequestConfigManager, then starts
 * the load. The delegate from createListener reports each result to that config manager and to the
 * listener. getBidderName and getConfigForReporting are null until a load has run, and getPrice is
 * null until a bid is received. pause and resume are forwarded to every stored adapter.
 */
package com.taltator.addapptr.internal.ad.fullscreens

import android.app.Activity
import android.content.pm.PackageManager
import com.taltator.addapptr.PriceInfo
import com.taltator.addapptr.internal.ad.Ad
import com.taltator.addapptr.internal.ad.FullscreenAd
import com.taltator.addapptr.internal.ad.networkhelpers.GraviteRTBHelper
import com.taltator.addapptr.internal.ad.networkhelpers.bidderconfigmanager.RTBRequestConfigManager
import com.taltator.addapptr.internal.config.AdConfig
import com.taltator.addapptr.internal.module.AdNetworkConfigurationsHelper
import com.melnoto.sdk.RTBBidInfo
import com.melnoto.sdk.RTBFullscreenAd
import com.melnoto.sdk.RTBFullscreenDelegate
import dsp.DspInterstitialAd
import request.RTBRequest

internal class GraviteRTBFullscreen : FullscreenAd() {
    private var interstitial: RTBFullscreenAd? = null
    /**
     * Adapters given to the RTB ad in the last load; unloadInternal does not clear them, so pause
     * and resume keep reaching them.
     */
    private var adapters: List<DspInterstitialAd>? = null
    /**
     * Created on each load; delegate callbacks report the loading or failing network to it, and
     * the bidder name and reporting config are read from it.
     */
    private var configManager: RTBRequestConfigManager? = null
    /**
     * Set only when a bid is received, and kept from the last such bid.
     */
    private var adPrice: Ad.Price? = null

    /**
     * Builds one adapter per recognized key. For example, "admobBiddingKey=abc|other=x" gives one
     * AdMobDSPFullscreen with adID "abc", because "other" matches no key. Null extra info gives an
     * empty list.
     */
    private fun getDSPAdapters(activity: Activity, requestId: String): List<DspInterstitialAd> {
        // extra info holds "key=value" entries separated by "|"
        val extraInfo = config.extraInfo?.split("|")
        return mutableListOf<DspInterstitialAd>().apply {
            extraInfo?.forEach {
                val split = it.split("=")
                // An entry without exactly one "=" is skipped; "a=b=c" splits into three parts.
                if (split.size == 2) {
                    val key = split[0]
                    val adapterID = split[1]
                    when (key) {
                        "admobBiddingKey" -> add(AdMobDSPFullscreen().apply { adID = adapterID })
                    }
                }
            }
        }.onEach {
            // Every adapter gets the same requestId (the waterfallId from loadInternal) and the
            // current activity.
            it.requestId = requestId
            it.activity = activity
        }
    }

    @Throws(PackageManager.NameNotFoundException::class)
    override fun loadInternal(activity: Activity, adId: String, waterfallId: String): Boolean {
        val keyTriple = GraviteRTBHelper.setUpAndParseKey(adId)
        // An unparsable key reports the failure and returns false without creating the RTB ad.
        if (keyTriple == null) {
            notifyListenerThatAdFailedToLoad("Failed to parse GraviteRTB key: $adId")
            return false
        }
        val placementId = keyTriple.placementId
        val bundleId = keyTriple.bundleId
        // False when no options or no GraviteRTB options are configured.
        val forceCloseButtonForMraid =
            AdNetworkConfigurationsHelper.getAdNetworkOptions()?.graviteRTBOptions?.forceCloseButtonForMraid
                ?: false
        val rtbRequest = RTBRequest(placementId, bundleId, forceCloseButtonForMraid)
        // The account id is set only when supply chain data is present.
        this.supplyChainData?.let { rtbRequest.accountId = it.accountId }
        val dspAdapters = getDSPAdapters(activity, waterfallId)
        adapters = dspAdapters
        // Built before load() is called, so any delegate callback finds it already set.
        configManager = RTBRequestConfigManager(config, dspAdapters)
        interstitial =
            RTBFullscreenAd(activity).apply {
                // The delegate and the adapters are attached before load() starts.
                delegate = createListener()
                ads = dspAdapters
                load(rtbRequest)
            }
        // True only means the load was started; the outcome arrives through the delegate.
        return true
    }

    override fun showInternal(): Boolean {
        // False when no ad was created or after unloadInternal.
        return interstitial?.show(activity) ?: false
    }

    override fun unloadInternal() {
        interstitial = null
    }

    override fun pause() {
        adapters?.forEach {
            it.pause()
        }
        // Adapters are paused before the base pause, and on resume they are resumed after the base
        // resume.
        super.pause()
    }

    override fun resume(activity: Activity) {
        super.resume(activity)
        adapters?.forEach {
            it.resume(activity)
        }
    }

    private fun createListener() =
        object : RTBFullscreenDelegate {
            override fun fullscreenAdDidPauseForAd(
                fullscreenAd: RTBFullscreenAd,
                networkName: String,
            ) {
                // Reports shown first, then pause-for-ad.
                notifyListenerThatAdIsShown()
                notifyListenerPauseForAd()
            }

            override fun fullscreenAdDidFailToReceiveAd(
                fullscreenAd: RTBFullscreenAd,
                error: String,
                networkName: String,
            ) {
                // The failing network is recorded in the config manager before the listener hears
                // of the failure.
                configManager?.didFailToLoad(networkName)
                notifyListenerThatAdFailedToLoad(error)
            }

            override fun fullscreenAdDidReceiveAd(
                fullscreenAd: RTBFullscreenAd,
                bidInfo: RTBBidInfo,
                networkName: String,
            ) {
                // The bid's CPM becomes a Double price in USD before the load is reported, so
                // getPrice is set when the listener reacts.
                this@GraviteRTBFullscreen.adPrice = Ad.Price(bidInfo.priceCPM.toDouble(), PriceInfo.Currency.USD)
                configManager?.didLoadAd(networkName, bidInfo.bidder)
                notifyListenerThatAdWasLoaded()
            }

            override fun fullscreenAdDidRecordClick(
                fullscreenAd: RTBFullscreenAd,
                networkName: String,
            ) {
                notifyListenerThatAdWasClicked()
            }

            override fun fullscreenAdDidResumeAfterAd(
                fullscreenAd: RTBFullscreenAd,
                networkName: String,
            ) {
            }
        }

    override fun getBidderName(): String? = configManager?.currentBidderName

    override fun getConfigForReporting(): AdConfig? = configManager?.config

    override fun getPrice(): Ad.Price? = adPrice
}
