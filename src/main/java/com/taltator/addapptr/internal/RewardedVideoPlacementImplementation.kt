package com.taltator.addapptr.internal

import com.taltator.addapptr.AdType
import com.taltator.addapptr.RewardedVideoPlacement

/**
 * Fullscreen placement that takes the rewarded rules and loads rewarded ads.
 */
internal class RewardedVideoPlacementImplementation(name: String) : FullscreenPlacementImplementation(name), RewardedVideoPlacement {
    override val adType = AdType.REWARDED
}
