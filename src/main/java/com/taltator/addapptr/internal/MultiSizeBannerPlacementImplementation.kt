/*
 * Loads a banner on each reload call and passes it straight to the listener inside a new
 * BannerPlacementLayout, keeping none itself, so hasAd is always false. The ad space and
 * impression are counted as the banner loads, before the listener gets it. onPauseForAd sets a
 * flag that the next resume clears, and that resume reports the return from the ad.
 */
package com.taltator.addapptr.internal

import android.app.Activity
import android.content.Context
import com.taltator.addapptr.BannerPlacementLayout
import com.taltator.addapptr.BannerSize
import com.taltator.addapptr.MultiSizeBannerPlacement
import com.taltator.addapptr.MultiSizeBannerPlacementListener
import com.taltator.addapptr.internal.ad.Ad
import com.taltator.addapptr.internal.ad.BannerAd
import com.taltator.addapptr.internal.config.AdConfig
import com.taltator.addapptr.internal.module.debugscreen.PlacementDebugInfo

/**
 * Banner placement taking the rules for multi-size placements; each banner it loads, of whatever
 * size the rule gives, goes to the listener to lay out.
 */
internal class MultiSizeBannerPlacementImplementation(
    name: String,
    private val applicationContext: Context
) : ClassicBannerPlacementAbstract(name, BannerSize.MultipleSizes), MultiSizeBannerPlacement {

    override var listener: MultiSizeBannerPlacementListener? = null
    private var lastLoadedAd: Ad? = null
    private var pausedForAd = false

    override fun hasAd() = false

    /**
     * There is no held ad to guard here, so only a running load makes this return false.
     */
    override fun reload(): Boolean = startLoad()

    override fun loadAd(ad: Ad, activity: Activity, config: AdConfig, waterfallId: String) =
        (ad as BannerAd).load(activity, config, config.bannerSize ?: BannerSize.MultipleSizes, null, waterfallId)

    override fun onAdLoadedInternal(ad: Ad) {
        lastLoadedAd = ad
        statisticsListener?.countedAdSpace()
        countImpression(ad)
        val layout = BannerPlacementLayout(applicationContext, ad as BannerAd)
        val listener = listener
        // With no listener to take it, the new layout is destroyed rather than left without an
        // owner.
        if (listener != null) listener.onHaveAdWithBannerView(this, layout) else layout.destroy()
    }

    override fun onNoAdAvailable() {
        listener?.onNoAd(this)
    }

    override fun onPauseForAd(ad: Ad) {
        pausedForAd = true
        listener?.onPauseForAd(this)
    }

    /**
     * Banners report no return from their ad: the app is back on the next resume.
     */
    override fun onResume(activity: Activity) {
        super.onResume(activity)
        if (pausedForAd) {
            pausedForAd = false
            listener?.onResumeAfterAd(this)
        }
    }

    override val debugInfo: PlacementDebugInfo
        get() = PlacementDebugInfo(
            placementName = name,
            placementType = "MultiSizeBannerPlacement",
            activeFrequencyCapping = frequencyCappingHandler.debugInfo,
            bannerAutoReloadInterval = 0,
            initialDelay = 0,
            remainingTime = 0,
            loadedAdNetworkName = lastLoadedAd?.config?.network?.name ?: "",
            isLoadingNewAd = isLoading
        )
}
