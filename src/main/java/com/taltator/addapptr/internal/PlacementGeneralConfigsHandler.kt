/*
 * Attaches ad configs from a list to one placement, using ad type, size and placement name to
 * decide which configs apply. filterAdConfigs walks the list and skips any config whose ad type
 * differs from the placement's. Native, rewarded and fullscreen configs go straight to name
 * matching. Banner configs first pass a size check, which differs between classic and infeed
 * placements, and then reach the same name matching. An accepted config is passed to the
 * placement's addConfig, and most rejections are logged at verbose level. The object keeps no
 * state, so calls can come in any order.
 */
package com.taltator.addapptr.internal

import com.taltator.addapptr.AdType
import com.taltator.addapptr.internal.config.AdConfig
import com.taltator.addapptr.internal.module.Logger

internal object PlacementGeneralConfigsHandler {
    /**
     * Infeed placements decide support themselves: the check goes to the placement's
     * requestConfigHandler, which gets the placement's size, instead of a list lookup here.
     */
    private fun filterInfeedBannerPlacement(
        placementConfig: AdConfig,
        implementation: InfeedBannerPlacementImplementation
    ) {
        if (implementation.requestConfigHandler.isConfigSupported(
                placementConfig,
                implementation.size
            )
        ) {
            matchPlacementWithConfig(implementation, placementConfig)
        } else {
            if (Logger.isLoggable(Logger.VERBOSE)) Logger.log(
                Logger.VERBOSE, Logger.formatMessage(
                    this,
                    "No matching sizes for config: $placementConfig and placement: $implementation"
                )
            )
        }
    }

    /**
     * A classic placement has one size, and it passes only when that size appears in the config's
     * supportedPlacementSizes list. A config without that size is logged and never reaches name
     * matching.
     */
    private fun filterStickyBannerPlacement(
        placementConfig: AdConfig,
        placement: ClassicBannerPlacementAbstract
    ) {
        if (placement.size in placementConfig.supportedPlacementSizes) {
            matchPlacementWithConfig(
                placement,
                placementConfig
            )
        } else {
            if (Logger.isLoggable(Logger.VERBOSE)) Logger.log(
                Logger.VERBOSE,
                Logger.formatMessage(
                    this,
                    "No matching sizes for config: $placementConfig and placement: $placement"
                )
            )
        }
    }

    /**
     * The size check is chosen by the placement's runtime class. A banner config that reaches a
     * placement of any other class is logged as an error and dropped.
     */
    private fun filterWithBannerAdConfig(
        placement: PlacementImplementation,
        placementConfig: AdConfig
    ) {
        when (placement) {
            is ClassicBannerPlacementAbstract -> {
                filterStickyBannerPlacement(placementConfig, placement)
            }
            is InfeedBannerPlacementImplementation -> {
                filterInfeedBannerPlacement(placementConfig, placement)
            }
            else -> {
                if (Logger.isLoggable(Logger.ERROR)) Logger.log(
                    Logger.ERROR,
                    Logger.formatMessage(
                        this,
                        "Invalid placement type $placement"
                    )
                )
            }
        }
    }

    /**
     * An empty or null placementName marks a general rule, which is added only when the placement
     * accepts general rules. A named config is added only on an exact match, so "A" against
     * reportingName "A" is added. "A" against "B" is dropped without any log line.
     */
    private fun matchPlacementWithConfig(
        placement: PlacementImplementation,
        placementConfig: AdConfig
    ) {
        val name = placementConfig.placementName
        if (name.isNullOrEmpty()) {
            if (placement.isAcceptsGeneralRules) {
                if (Logger.isLoggable(Logger.VERBOSE)) Logger.log(
                    Logger.VERBOSE,
                    Logger.formatMessage(
                        this,
                        "(acceptsGeneralRules) Add config: $placementConfig - placement: $placement"
                    )
                )
                placement.addConfig(placementConfig)
            } else {
                if (Logger.isLoggable(Logger.VERBOSE)) Logger.log(
                    Logger.VERBOSE,
                    Logger.formatMessage(
                        this,
                        "Ignoring config: $placementConfig for placement: $placement"
                    )
                )
            }
        } else if (name == placement.reportingName) {
            if (Logger.isLoggable(Logger.VERBOSE)) Logger.log(
                Logger.VERBOSE, Logger.formatMessage(
                    this,
                    "Add config: $placementConfig - placement: $placement"
                )
            )
            placement.addConfig(placementConfig)
        }
    }

    /**
     * Each matching entry triggers its own addConfig call in list order, so a config listed twice
     * reaches the placement twice. An empty list does nothing.
     */
    fun filterAdConfigs(
        placement: PlacementImplementation,
        config: ArrayList<AdConfig>
    ) {
        for (placementConfig in config) {
            // Configs for other ad types are skipped before any name check.
            if (placement.adType == placementConfig.adType) {
                // Ad types other than these four fall to the empty branch, so their configs are
                // never attached even when the types match.
                when (placement.adType) {
                    AdType.NATIVE,
                    AdType.REWARDED,
                    AdType.FULLSCREEN ->
                        matchPlacementWithConfig(placement, placementConfig)
                    AdType.BANNER ->
                        filterWithBannerAdConfig(placement, placementConfig)
                    else -> {
                    }
                }
            }
        }
    }
}
