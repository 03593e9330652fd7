/*
 * Groups the config filter, banner size and global-targeting flag of one in-feed placement.
 */
package com.taltator.addapptr.internal

import com.taltator.addapptr.BannerSize

internal data class InfeedPlacementData(
        val configHandler: InfeedBannerConfigsHandler,
        val size: BannerSize,
        val useGlobalTargeting: Boolean
)
