/*
 * Fixes the ad type to banner for fixed-size banner placements built on PlacementImplementation.
 */
package com.taltator.addapptr.internal

import com.taltator.addapptr.AdType
import com.taltator.addapptr.BannerSize

/**
 * Banner placement of one fixed size; it takes the rules that list its size among their placement
 * sizes.
 */
internal abstract class ClassicBannerPlacementAbstract(name: String, size: BannerSize) : PlacementImplementation(name, size) {
    override val adType = AdType.BANNER
}
