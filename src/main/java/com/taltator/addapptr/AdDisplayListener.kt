/*
 * Callback pair that brackets the time an ad covers the app's screen.
 */
package com.taltator.addapptr

/**
 * Told when an ad takes over the screen and when the app gets it back.
 */
interface AdDisplayListener {
    fun onPauseForAd(placement: Placement)

    fun onResumeAfterAd(placement: Placement)
}
