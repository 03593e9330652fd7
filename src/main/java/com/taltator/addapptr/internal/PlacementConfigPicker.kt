/*
 * Picks one of a placement's configs at random, weighted by share. Null or empty input gives null,
 * a lone config is returned as is, and a total share of zero or less means a uniform pick.
 */
package com.taltator.addapptr.internal

import android.util.Log
import com.taltator.addapptr.internal.config.PlacementConfig
import com.taltator.addapptr.internal.module.Logger

internal object PlacementConfigPicker {
    fun selectPlacementConfig(configs: List<PlacementConfig>?, placementName: String): PlacementConfig? =
            if(configs.isNullOrEmpty()) null
            else if(configs.size == 1) configs[0]
            else configs.sumBy { it.share }.let { totalShare ->
                if (totalShare <= 0) {
                    if (Logger.isLoggable(Log.ERROR)) {
                        Logger.log(Log.ERROR, Logger.formatMessage(this, "Total share is zero, will ignore share values and select a random config " +
                                "for placement:${placementName}."))
                    }
                    configs.random()
                } else {
                    // Dividing by shareProportion scales the random value from [0, 1) to [0,
                    // totalShare), and the first cumulative bound not below it wins. Shares 1 and
                    // 3 give bounds 1 and 4, so 0.2 becomes 0.8 and picks the first config, while
                    // 0.3 becomes 1.2 and picks the second.
                    val random = Math.random()
                    val shareProportion = 1.0f / totalShare
                    val compoundProbabilityStorage = ArrayList<Double>()
                    var compoundProbability = 0.0
                    for (config in configs) {
                        compoundProbability += config.share
                        compoundProbabilityStorage.add(compoundProbability)
                    }
                    // If no bound is reached, indexOfFirst gives -1, so null is returned and the
                    // failure is logged.
                    configs.getOrNull(compoundProbabilityStorage.indexOfFirst { random / shareProportion <= it })
                            .also { if (it == null && Logger.isLoggable(Log.ERROR)) {
                                Logger.log(Log.ERROR, Logger.formatMessage(this, "Failed to select config from list: $configs for placement:${placementName}"))
                            } }
                }
            }
}
