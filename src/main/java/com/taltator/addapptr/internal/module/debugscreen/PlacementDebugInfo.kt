/*
 * Holds a read-only record of one placement's state, which the debug screen reads to build its
 * per-placement lines.
 */
package com.taltator.addapptr.internal.module.debugscreen

import com.taltator.addapptr.internal.ad.Ad

class PlacementDebugInfo(
    val placementName: String,
    val placementType: String,
    val activeFrequencyCapping: FrequencyCappingDebugInfo? = null,
    val bannerAutoReloadInterval: Long,
    val initialDelay: Long,
    val remainingTime: Long,
    val loadedAdNetworkName: String,
    val isLoadingNewAd: Boolean,
    val lastShownAdNetworkName: String? = null,
    val adsAttachedToLayout: List<Ad>? = null,
) {
    /**
     * Per-period impression limits; a zero value is not listed, and describeFrequencyCapping
     * prints "None" when all five maxima are zero.
     */
    class FrequencyCappingDebugInfo(
        val maxImpressionsPerSession: Int,
        val maxImpressionsPerHour: Int,
        val maxImpressionsPerDay: Int,
        val maxImpressionsPerWeek: Int,
        val maxImpressionsPerMonth: Int,
        val minTimeBetweenImpressions: Int,
    )
}
