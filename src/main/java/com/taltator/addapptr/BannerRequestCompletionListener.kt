/*
 * Single callback through which an infeed banner request reports its result.
 */
package com.taltator.addapptr

/**
 * Told once when a banner request ends, with the banner or the error.
 */
interface BannerRequestCompletionListener {
    fun onRequestCompleted(bannerPlacementLayout: BannerPlacementLayout?, e: BannerRequestError?)
}
