/*
 * Combines no-ad and display events with a callback that receives each loaded banner view.
 */
package com.taltator.addapptr

/**
 * Listener of a multi-size banner placement; it receives each loaded banner to lay out.
 */
interface MultiSizeBannerPlacementListener : NoAdListener, AdDisplayListener {
    fun onHaveAdWithBannerView(placement: Placement, bannerView: BannerPlacementLayout)
}
