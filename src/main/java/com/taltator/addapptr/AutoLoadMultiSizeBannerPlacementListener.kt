/*
 * Instead of HaveAdListener, each loaded banner arrives as a layout that the app must place
 * itself.
 */
package com.taltator.addapptr

/**
 * Listener of an auto-load multi-size banner placement; it receives each loaded banner to lay out.
 */
interface AutoLoadMultiSizeBannerPlacementListener : NoAdListener, AdDisplayListener {
    fun onHaveAdWithBannerView(placement: Placement, bannerView: BannerPlacementLayout)
}
