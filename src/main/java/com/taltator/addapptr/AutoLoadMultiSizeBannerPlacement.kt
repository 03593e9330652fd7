/*
 * Auto-loading banner placement without a view of its own; the app only sets a listener.
 */
package com.taltator.addapptr

/**
 * Banner placement that loads banners of any size by itself and hands each to its listener.
 */
interface AutoLoadMultiSizeBannerPlacement : Placement {
    fun setListener(listener: AutoLoadMultiSizeBannerPlacementListener?)

    fun getListener(): AutoLoadMultiSizeBannerPlacementListener?
}
