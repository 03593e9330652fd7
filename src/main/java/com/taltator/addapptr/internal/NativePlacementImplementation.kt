package com.taltator.addapptr.internal

import android.app.Activity
import com.taltator.addapptr.AATKit
import com.taltator.addapptr.AdType
import com.taltator.addapptr.NativeAdPlacement
import com.taltator.addapptr.internal.ad.Ad
import com.taltator.addapptr.internal.config.AdConfig
import com.taltator.addapptr.internal.module.debugscreen.PlacementDebugInfo

/**
 * Native ad placement. SupportedNetworks registers no native adapter in this build, so its loads
 * end without an ad.
 */
internal class NativePlacementImplementation(
    name: String,
    val isMainImageSupported: Boolean
) : PlacementImplementation(name, null), NativeAdPlacement {

    override val adType = AdType.NATIVE

    var adChoicesIconPosition = AATKit.AdChoicesIconPosition.TOP_RIGHT

    override fun hasAd() = false

    override fun reload(): Boolean = startLoad()

    override fun loadAd(ad: Ad, activity: Activity, config: AdConfig, waterfallId: String) = false

    override fun onAdLoadedInternal(ad: Ad) {
        ad.unload()
    }

    override fun onNoAdAvailable() {}

    override val debugInfo: PlacementDebugInfo
        get() = PlacementDebugInfo(
            placementName = name,
            placementType = "NativeAdPlacement",
            activeFrequencyCapping = frequencyCappingHandler.debugInfo,
            bannerAutoReloadInterval = 0,
            initialDelay = 0,
            remainingTime = 0,
            loadedAdNetworkName = "",
            isLoadingNewAd = isLoading
        )
}
