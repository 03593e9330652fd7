/*
 * Declares a banner placement that reloads on demand and reports results to its listener.
 */
package com.taltator.addapptr

/**
 * Banner placement that loads a banner of any size on request and hands it to its listener.
 */
interface MultiSizeBannerPlacement : Placement {
    fun reload(): Boolean

    var listener: MultiSizeBannerPlacementListener?
}
