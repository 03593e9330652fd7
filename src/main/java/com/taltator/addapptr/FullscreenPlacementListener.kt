/*
 * Combines the have-ad, no-ad and display callbacks in one interface for fullscreen placements.
 */
package com.taltator.addapptr

/**
 * Told about a fullscreen placement's loads and shows.
 */
interface FullscreenPlacementListener {
    fun onHaveAd(placement: Placement)

    fun onNoAd(placement: Placement)

    fun onPauseForAd(placement: Placement)

    fun onResumeAfterAd(placement: Placement)
}
