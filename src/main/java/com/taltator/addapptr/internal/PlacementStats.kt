/*
 * Counters kept per rule, keyed by the rule object itself, so they follow the rule's equals and
 * hashCode. A rule never counted is absent from the map and reads as zero impressions.
 */
package com.taltator.addapptr.internal

import com.taltator.addapptr.internal.config.AbstractAdConfig

/**
 * Requests, responses and impressions of one rule within a placement.
 */
internal class AdNetworkStatistics {
    var numRequests = 0
    var numResponses = 0
    var numImpressions = 0
}

/**
 * Per-rule counts of one placement, used by AdConfigPicker to spread impressions by percentage
 * and to prefer rules that fill.
 */
internal class PlacementStats {
    private val statistics = HashMap<AbstractAdConfig, AdNetworkStatistics>()

    var totalImpressionsCount = 0
        private set

    private fun statisticsFor(config: AbstractAdConfig) = statistics.getOrPut(config) { AdNetworkStatistics() }

    /**
     * The live map, not a copy, so callers also see later counts.
     */
    fun getTotalNetworksStatistics(): Map<AbstractAdConfig, AdNetworkStatistics> = statistics

    fun getImpressionsCount(config: AbstractAdConfig): Float = (statistics[config]?.numImpressions ?: 0).toFloat()

    fun countRequest(config: AbstractAdConfig) {
        statisticsFor(config).numRequests++
    }

    fun countResponse(config: AbstractAdConfig) {
        statisticsFor(config).numResponses++
    }

    fun countImpression(config: AbstractAdConfig) {
        // The total grows with every per-rule impression, so it always equals their sum.
        statisticsFor(config).numImpressions++
        totalImpressionsCount++
    }
}
