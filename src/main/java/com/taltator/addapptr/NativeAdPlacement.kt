package com.taltator.addapptr

/**
 * Placement for native ads.
 */
interface NativeAdPlacement : Placement {
    fun reload(): Boolean
}
