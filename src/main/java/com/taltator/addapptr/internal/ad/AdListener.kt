/*
 * Callbacks a placement receives from an Ad. Only the two load outcomes must be implemented; every
 * other event defaults to doing nothing.
 */
package com.taltator.addapptr.internal.ad

import com.taltator.addapptr.AATKitNetworkImpression
import com.taltator.addapptr.AATKitReward

/**
 * What a placement hears from the ad it loads.
 */
internal interface AdListener {
    fun onAdLoaded(ad: Ad)

    fun onAdFailedToLoad(ad: Ad, message: String?)

    fun onAdShown(ad: Ad) {}

    fun onAdClicked(ad: Ad) {}

    fun onPauseForAd(ad: Ad) {}

    fun onAdDismissed(ad: Ad) {}

    fun onAdExpired(ad: Ad) {}

    fun onNetworkImpression(ad: Ad, impression: AATKitNetworkImpression?) {}

    fun onUserEarnedIncentive(ad: Ad, reward: AATKitReward?) {}
}
