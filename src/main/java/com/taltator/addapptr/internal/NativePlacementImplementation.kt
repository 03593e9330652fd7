/*
 * Holds at most one loaded native ad. getNativeAd hands it over and empties the slot, so the next
 * reload may load again. The ad space is counted at hand-over, while the impression waits for the
 * ad's onAdShown report. An expired ad that is still waiting is unloaded. There is no auto-reload
 * and no retry.
 */
package com.taltator.addapptr.internal

import android.app.Activity
import com.taltator.addapptr.AATKit
import com.taltator.addapptr.AdType
import com.taltator.addapptr.NativeAdPlacement
import com.taltator.addapptr.internal.ad.Ad
import com.taltator.addapptr.internal.ad.NativeAd
import com.taltator.addapptr.internal.config.AdConfig
import com.taltator.addapptr.internal.module.debugscreen.PlacementDebugInfo

/**
 * Native ad placement: holds one loaded native ad until the app takes it; the ad's impression is
 * counted when the app attaches it to its layout.
 */
internal class NativePlacementImplementation(
    name: String,
    val isMainImageSupported: Boolean
) : PlacementImplementation(name, null), NativeAdPlacement {

    override val adType = AdType.NATIVE

    var adChoicesIconPosition = AATKit.AdChoicesIconPosition.TOP_RIGHT

    private var loadedAd: NativeAd? = null

    override fun hasAd() = loadedAd != null

    override fun reload(): Boolean = if (hasAd()) false else startLoad()

    override fun getNativeAd(): NativeAd? {
        val ad = loadedAd ?: return null
        // A capped placement keeps its ad and returns null, just as when it holds none.
        if (frequencyCappingHandler.isImpressionFrequencyCapReached) return null
        loadedAd = null
        statisticsListener?.countedAdSpace()
        return ad
    }

    override fun loadAd(ad: Ad, activity: Activity, config: AdConfig, waterfallId: String) =
        (ad as NativeAd).load(activity, config)

    override fun onAdLoadedInternal(ad: Ad) {
        loadedAd = ad as NativeAd
    }

    /**
     * There is no listener to tell; a no-fill only leaves hasAd false.
     */
    override fun onNoAdAvailable() {}

    override fun onAdShown(ad: Ad) {
        countImpression(ad)
    }

    override fun onAdExpired(ad: Ad) {
        if (ad !== loadedAd) return
        loadedAd = null
        ad.unload()
    }

    override fun destroy() {
        loadedAd?.unload()
        loadedAd = null
        super.destroy()
    }

    override val debugInfo: PlacementDebugInfo
        get() = PlacementDebugInfo(
            placementName = name,
            placementType = "NativeAdPlacement",
            activeFrequencyCapping = frequencyCappingHandler.debugInfo,
            bannerAutoReloadInterval = 0,
            initialDelay = 0,
            remainingTime = 0,
            loadedAdNetworkName = loadedAd?.config?.network?.name ?: "",
            isLoadingNewAd = isLoading
        )
}
