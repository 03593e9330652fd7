/*
 * Extends the fullscreen listener with a reward callback, and the reward argument may be null.
 */
package com.taltator.addapptr

/**
 * Listener of a rewarded video placement: besides the fullscreen events it hears when the user
 * earned the reward.
 */
interface RewardedVideoPlacementListener : FullscreenPlacementListener {
    fun onUserEarnedIncentive(placement: Placement, aatKitReward: AATKitReward?)
}
