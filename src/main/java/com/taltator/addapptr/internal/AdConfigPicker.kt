/*
 * Chooses one ad config from a mutable list in a single pass, keeping a running "best" config.
 * Candidates are ranked by lower priority value first, then by a fill ratio built from the
 * config's percentage and the placement's impression stats, then by configured percentage, then by
 * filled-request rate, and finally by the oldest last-try timestamp. Setting configurations clears
 * the previous pick. pickAdConfig stores its result in pickedConfig, canPickConfig runs the same
 * selection without storing anything, and removeConfig shrinks the same list in place.
 */
package com.taltator.addapptr.internal

import com.taltator.addapptr.internal.config.AbstractAdConfig
import com.taltator.addapptr.internal.config.AdConfig

internal class AdConfigPicker {
    /**
     * Assigning a new list resets pickedConfig to null, so a pick from an older list is never
     * reported for the new one.
     */
    var configurations: ArrayList<AbstractAdConfig>? = null
    set(value) {
        field = value
        pickedConfig = null
    }
    var pickedConfig: AbstractAdConfig? = null
        private set

    /**
     * Returns null when the list is empty or every AdConfig in it has a disabled network;
     * otherwise returns the config that beat all others in the tie-break chain below.
     */
    private fun pickAd(configurations: ArrayList<AbstractAdConfig>, stats: PlacementStats): AbstractAdConfig? {
        var pickedAdConfig: AbstractAdConfig? = null
        // The first config with a priority below this start value wins through prioritySeemsHigher
        // and sets every tracked "highest" value.
        var highestPrio: Int = 999999
        var highestPercentage = 0
        var highestPercentageTimeLimitedFill = 0f
        var highestLastTryTimestamp = 0L
        run {
            for (adConfig in configurations) {
                // ensure that network is supported; other config types are not filtered by network
                if (adConfig is AdConfig) {
                    if (!SupportedNetworks.isNetworkEnabled(adConfig.network)) {
                        continue
                    }
                }

                var timeLimitedFill: Float
                // A zero percentage gives fill 0, which can never beat the tracked fill through
                // percentageSeemsHigher because that test needs strictly more than the starting 0.
                if (adConfig.percentage == 0) {
                    timeLimitedFill = 0f
                } else if (stats.totalImpressionsCount == 0) {
                    // this is initial run - initially we don't have statistics
                    timeLimitedFill = adConfig.percentage / 50f
                } else {
                    // Target share of impressions: 200 total impressions at percentage 30 give 60;
                    // with 40 impressions already served the fill is 60 / 40 = 1.5, and with none
                    // served it is 60 / 0.8 = 75, so under-served configs score higher.
                    val currentTimeLimitedFill = stats.totalImpressionsCount * adConfig.percentage / 100f
                    var currentTimeLimitedImpressionsCount = stats.getImpressionsCount(adConfig)
                    if (currentTimeLimitedImpressionsCount == 0f) {
                        // no impressions yet, avoid dividing by zero
                        currentTimeLimitedImpressionsCount = 0.8f
                    }
                    timeLimitedFill = currentTimeLimitedFill / currentTimeLimitedImpressionsCount
                }

                // Lower priority numbers rank higher, and a strictly lower one wins regardless of
                // fill or percentage.
                var prioritySeemsHigher = adConfig.priority < highestPrio
                var percentageSeemsHigher = timeLimitedFill > highestPercentageTimeLimitedFill && adConfig.priority <= highestPrio
                // On equal priority and equal fill, the larger configured percentage wins.
                var percentageSeemsEqual = adConfig.priority == highestPrio && timeLimitedFill == highestPercentageTimeLimitedFill && adConfig.percentage > highestPercentage

                var networkLoadSuccessRateSeemsHigher: Boolean
                var competitorSuccessRate: Int
                var currentSuccessRate: Int
                // Success rates are compared only on a full tie of priority, fill and percentage;
                // with nothing picked yet the competitor counts as 100.
                if (adConfig.priority == highestPrio && timeLimitedFill == highestPercentageTimeLimitedFill && adConfig.percentage == highestPercentage) {
                    currentSuccessRate = currentSuccessRate(adConfig, stats)
                    competitorSuccessRate = pickedAdConfig?.let {
                        currentSuccessRate(it, stats)
                    } ?: 100
                    networkLoadSuccessRateSeemsHigher = currentSuccessRate > competitorSuccessRate
                } else {
                    currentSuccessRate = 100
                    competitorSuccessRate = 100
                    networkLoadSuccessRateSeemsHigher = false
                }

                // Last tie-break: with everything else equal, the config tried earliest (smaller
                // timestamp) wins.
                var lastTryTimestampSeemsHigher: Boolean = adConfig.priority == highestPrio &&
                        timeLimitedFill == highestPercentageTimeLimitedFill &&
                        adConfig.percentage == highestPercentage &&
                        currentSuccessRate == competitorSuccessRate &&
                        adConfig.lastTryTimestamp < highestLastTryTimestamp

                if (
                    prioritySeemsHigher ||
                    percentageSeemsHigher ||
                    percentageSeemsEqual ||
                    networkLoadSuccessRateSeemsHigher ||
                    lastTryTimestampSeemsHigher
                ) {
                    // All tracked values are taken from the new best so later configs are compared
                    // against it.
                    pickedAdConfig = adConfig
                    highestPrio = pickedAdConfig.priority
                    highestPercentage = pickedAdConfig.percentage
                    highestPercentageTimeLimitedFill = timeLimitedFill
                    highestLastTryTimestamp = pickedAdConfig.lastTryTimestamp
                }

            }
        }
        return pickedAdConfig
    }

    /**
     * Configs with no statistics entry count as 100, so among otherwise equal configs the
     * timestamp decides.
     */
    private fun currentSuccessRate(adConfig: AbstractAdConfig, stats: PlacementStats) = stats.getTotalNetworksStatistics()[adConfig]?.let {
        percentageOfFilledRequests(it)
    } ?: 100 // all networks initially have same 100%, so they are sorted by timestamp instead

    /**
     * Integer percentage of filled requests: 7 responses of 10 requests give 70, and 2 of 3
     * truncate to 66; zero requests count as 100.
     */
    private fun percentageOfFilledRequests(it: AdNetworkStatistics) =
        if (it.numRequests > 0) {
            100 * it.numResponses / it.numRequests
        } else {
            100
        }

    /**
     * Runs the full selection but leaves pickedConfig unchanged; false when no list is set or
     * nothing qualifies.
     */
    fun canPickConfig(stats: PlacementStats): Boolean {
        return configurations?.let {
            pickAd(it, stats) != null
        } ?: false
    }

    /**
     * With no list set, returns null without touching pickedConfig; otherwise overwrites
     * pickedConfig, possibly with null.
     */
    fun pickAdConfig(stats: PlacementStats): AbstractAdConfig? {
        configurations?.let {
            pickedConfig = pickAd(it, stats)
        } ?: return null

        return pickedConfig
    }

    /**
     * A null argument is ignored; removal changes the list held in configurations.
     */
    fun removeConfig(config: AbstractAdConfig?) {
        if (config != null) {
            configurations?.remove(config)
        }
    }
}
