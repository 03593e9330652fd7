/*
 * Auto-loading placement for multiple banner sizes that has no view of its own. Presenting does
 * nothing; instead each loaded banner view is handed to the listener through
 * onHaveAdWithBannerView, and the app places it. One listener fills the display, no-ad and
 * placement roles.
 */
package com.taltator.addapptr.internal

import com.taltator.addapptr.AutoLoadMultiSizeBannerPlacement
import com.taltator.addapptr.AutoLoadMultiSizeBannerPlacementListener
import com.taltator.addapptr.BannerPlacementLayout
import com.taltator.addapptr.BannerSize
import com.taltator.addapptr.Placement
import com.taltator.addapptr.internal.module.debugscreen.PlacementDebugInfo

internal class AutoLoadMultiSizeBannerPlacementImplementation(
    name: String
) : AutoLoadBanner(name, BannerSize.MultipleSizes), AutoLoadMultiSizeBannerPlacement {
    private var placementListener: AutoLoadMultiSizeBannerPlacementListener? = null

    /**
     * The loaded view reaches the app only through notifyListenerWithSuccessfulLoad.
     */
    override fun presentAd(bannerView: BannerPlacementLayout) {
        // Nothing to present, this placement type has no frame of its own
    }

    /**
     * The same listener object is stored as display listener, no-ad listener and the listener
     * returned by getListener.
     */
    override fun setListener(listener: AutoLoadMultiSizeBannerPlacementListener?) {
        displayListener = listener
        noAdListener = listener
        placementListener = listener
    }

    /**
     * With no listener set, the loaded view is not passed anywhere.
     */
    override fun notifyListenerWithSuccessfulLoad(placement: Placement, adView: BannerPlacementLayout) {
        getListener()?.onHaveAdWithBannerView(this, adView)
    }

    override fun getListener(): AutoLoadMultiSizeBannerPlacementListener? = placementListener

    override val debugInfo: PlacementDebugInfo
        get() =
            PlacementDebugInfo(
                placementName = name,
                placementType = "AutoLoadMultiSizeBannerPlacement",
                bannerAutoReloadInterval = autoReloadIntervals / 1000,
                initialDelay = bannerCache?.bannerPlacement?.initialDelay ?: 0L,
                remainingTime = bannerCache?.bannerPlacement?.remainingTimeBeforeStartLoading ?: 0L,
                loadedAdNetworkName = bannerCache?.bannerPlacement?.loadedAdNames ?: "",
                isLoadingNewAd = bannerCache?.bannerPlacement?.provider?.isLoading ?: false,
            )
}
