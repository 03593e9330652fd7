/*
 * Callbacks a sticky banner placement fires when a load succeeds or fails.
 */
package com.taltator.addapptr

/**
 * Told when a sticky banner placement got a banner or found none.
 */
interface StickyBannerPlacementListener {
    fun onHaveAd(placement: Placement)

    fun onNoAd(placement: Placement)
}
