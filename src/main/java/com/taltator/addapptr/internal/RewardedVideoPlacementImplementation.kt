/*
 * Reuses the whole fullscreen flow of load, show and auto-reload. Only the ad type passed to
 * SupportedNetworks changes, and a reward report reaches the listener only when it is a rewarded
 * one.
 */
package com.taltator.addapptr.internal

import com.taltator.addapptr.AATKitReward
import com.taltator.addapptr.AdType
import com.taltator.addapptr.RewardedVideoPlacement
import com.taltator.addapptr.RewardedVideoPlacementListener
import com.taltator.addapptr.internal.ad.Ad

/**
 * Fullscreen placement that takes the rewarded rules and loads rewarded ads.
 */
internal class RewardedVideoPlacementImplementation(name: String) : FullscreenPlacementImplementation(name), RewardedVideoPlacement {
    override val adType = AdType.REWARDED

    override fun onUserEarnedIncentive(ad: Ad, reward: AATKitReward?) {
        (listener as? RewardedVideoPlacementListener)?.onUserEarnedIncentive(this, reward)
    }
}
