/*
 * Runs an RTB banner auction through `RTBBannerView`, optionally joined by DSP adapters built from
 * `config.extraInfo`. `loadInternal` parses the key, maps the size, and builds the request, the
 * adapters and an `RTBRequestConfigManager` over them before starting the load. The delegate
 * callbacks tell the config manager which network or bidder won or failed, then notify the
 * listener. `getPrice`, `getBidderName` and `getConfigForReporting` read the state those callbacks
 * leave behind. Pause and resume are passed on to every adapter.
 */
package com.taltator.addapptr.internal.ad.banners

import android.app.Activity
import android.content.pm.PackageManager
import android.util.Size
import android.view.View
import com.taltator.addapptr.BannerSize
import com.taltator.addapptr.CollapsibleBannerOptions
import com.taltator.addapptr.PriceInfo
import com.taltator.addapptr.internal.ad.Ad
import com.taltator.addapptr.internal.ad.BannerAd
import com.taltator.addapptr.internal.ad.networkhelpers.GraviteRTBHelper
import com.taltator.addapptr.internal.ad.networkhelpers.bidderconfigmanager.RTBRequestConfigManager
import com.taltator.addapptr.internal.config.AdConfig
import com.melnoto.sdk.RTBBannerView
import com.melnoto.sdk.RTBBannerViewDelegate
import com.melnoto.sdk.RTBBidInfo
import com.melnoto.sdk.AdSize
import dsp.DspBannerAd
import request.RTBRequest

internal class GraviteRTBBanner : BannerAd() {

    private var banner: RTBBannerView? = null
    private var configManager: RTBRequestConfigManager? = null
    private var price: Ad.Price? = null
    private var adapters: List<DspBannerAd>? = null

    /**
     * Reads `extraInfo` as "|"-separated "key=value" entries, and only "admobBiddingKey" creates
     * an adapter. For example, "admobBiddingKey=ca-1|other=x" gives one `AdMobDSPBanner` with adID
     * "ca-1". An entry like "a=b=c" splits into three parts and is skipped. A null `extraInfo`
     * gives an empty list. `config!!` throws if no config is set.
     */
    private fun getDSPAdapters(activity: Activity, size: Size, requestId: String): List<DspBannerAd> {
        val keys = config!!.extraInfo?.split("|")

        val adapters = keys?.fold(mutableListOf<DspBannerAd>()) { adapters, key ->
            val keyAndPlacement = key.split("=")

            if (keyAndPlacement.size == 2) {
                val adapterKey = keyAndPlacement[0]
                val adapterValue = keyAndPlacement[1]

                when (adapterKey) {
                    "admobBiddingKey" -> adapters.add(AdMobDSPBanner().also { it.adID = adapterValue })
                }
            }

            adapters
        } ?: mutableListOf()

        // Every adapter gets the same request id (the waterfall id), the activity and the pixel
        // size of the chosen `AdSize`.
        for (adapter in adapters) {
            adapter.requestId = requestId
            adapter.activity = activity
            adapter.setBannerSize(size)
        }

        return adapters
    }

    @Throws(PackageManager.NameNotFoundException::class)
    override fun loadInternal(activity: Activity, adId: String, size: BannerSize, position: CollapsibleBannerOptions.CollapsiblePosition?, waterfallId: String): Boolean {
        // A key the helper cannot parse returns null, which is reported as a failure before any
        // view is created.
        val placement = GraviteRTBHelper.setUpAndParseKey(adId) ?: run {
            notifyListenerThatAdFailedToLoad("Failed to parse GraviteRTB key: $adId")
            return false
        }

        // Only BANNER, LEADERBOARD and MREC are mapped here. Sizes such as 320x100 or 468x60 fail.
        val gSize = when (size) {
            BannerSize.Banner320x53, BannerSize.Banner320x50 -> AdSize.BANNER
            BannerSize.Banner768x90 -> AdSize.LEADERBOARD
            BannerSize.Banner300x250 -> AdSize.MREC
            else -> {
                notifyListenerThatAdFailedToLoad("unsupported size")
                return false
            }
        }

        val request = RTBRequest(placement.placementId, placement.bundleId).apply {
            // The account id is set only when supply-chain data is present.
            supplyChainData?.let { accountId = it.accountId }
        }

        // The adapters are built before the config manager because the manager is constructed from
        // this same list.
        adapters = getDSPAdapters(activity, Size(gSize.width, gSize.height), waterfallId)
        configManager = RTBRequestConfigManager(config!!, adapters!!)

        // The size, delegate and adapters are all set before `loadAd`, so the callbacks and the
        // auction use them.
        banner = RTBBannerView(activity).apply {
            bannerSize = gSize
            delegate = createListener()
            dspAdapters = adapters!!
            loadAd(request)
        }

        return true
    }

    /**
     * Adapters are paused before the base class, and on resume the base class goes first, giving
     * the reverse order.
     */
    override fun pause() {
        adapters?.forEach { it.pause() }
        super.pause()
    }

    override fun resume(activity: Activity) {
        super.resume(activity)
        adapters?.forEach { it.resume(activity) }
    }

    /**
     * Only the view reference is dropped and each adapter unloaded. `price` and `configManager`
     * stay, so their getters keep returning the last values.
     */
    override fun unloadInternal() {
        banner = null
        adapters?.forEach { it.unload() }
    }

    private fun createListener() = object : RTBBannerViewDelegate {

        override fun bannerViewDidPauseForAd(bannerView: RTBBannerView, networkName: String) {
            notifyListenerPauseForAd()
        }

        override fun bannerViewDidFailToReceiveAd(bannerView: RTBBannerView, error: String, networkName: String) {
            // Both failure callbacks record the failing network with the config manager before
            // reporting the error.
            configManager?.didFailToLoad(networkName)
            notifyListenerThatAdFailedToLoad(error)
        }

        override fun bannerViewDidRecordClick(bannerView: RTBBannerView, networkName: String) {
            notifyListenerThatAdWasClicked()
        }

        override fun bannerViewDidFailToRender(error: String, networkName: String) {
            configManager?.didFailToLoad(networkName)
            notifyListenerThatAdFailedToLoad(error)
        }

        override fun bannerViewDidResumeAfterAd(bannerView: RTBBannerView, networkName: String) {
            // do nothing
        }

        override fun bannerViewDidReceiveAd(bannerView: RTBBannerView, bidInfo: RTBBidInfo, networkName: String) {
            // The CPM is stored as a USD price before the listener is told; for example, priceCPM
            // 1.5 becomes Price(1.5, USD). This lets a listener read `getPrice` right away.
            price = Ad.Price(bidInfo.priceCPM.toDouble(), PriceInfo.Currency.USD)
            configManager?.didLoadAd(networkName, bidInfo.bidder)
            notifyListenerThatAdWasLoaded()
        }
    }

    override fun getBannerView(): View? = banner

    override fun getPrice(): Ad.Price? {
        return price
    }

    /**
     * Stays null until `loadInternal` has created a config manager.
     */
    override fun getBidderName(): String? {
        return configManager?.currentBidderName
    }

    override fun getConfigForReporting(): AdConfig? {
        return configManager?.config
    }
}
