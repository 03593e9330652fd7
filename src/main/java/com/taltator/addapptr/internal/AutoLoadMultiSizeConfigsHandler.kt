/*
 * Restricts multi-size placements to configs that declare a banner size. Plain configs without a
 * size are dropped. Combined configs are rebuilt to hold only their sized sub-configs, and dropped
 * when none remain. Configs of any other type are dropped as well.
 */
package com.taltator.addapptr.internal

import com.taltator.addapptr.BannerRequest
import com.taltator.addapptr.BannerSize
import com.taltator.addapptr.internal.config.AbstractAdConfig
import com.taltator.addapptr.internal.config.AdConfig

internal class AutoLoadMultiSizeConfigsHandler : AutoLoadConfigsHandler() {

    override fun isConfigSupported(config: AdConfig, size: BannerSize): Boolean {
        return config.getBannerSize() != null
    }

    override fun filterRequestConfigs(configs: List<AbstractAdConfig>, request: BannerRequest): List<AbstractAdConfig> {
        val filteredConfigs = mutableListOf<AbstractAdConfig>()

        for (config in configs) {
            if (config is CombinedRtaAdConfig) {
                // A new combined config with the same priority is built, so the incoming config's
                // list is not modified.
                val combinedRtaAdConfig = CombinedRtaAdConfig(config.getPriority())
                for (combinedAdConfig in config.getAdConfigs()) {
                    if (combinedAdConfig.getBannerSize() != null) {
                        combinedRtaAdConfig.addConfig(combinedAdConfig)
                    }
                }
                // A combined config left with no sized sub-configs is dropped entirely.
                if (combinedRtaAdConfig.getAdConfigs().isNotEmpty()) {
                    filteredConfigs.add(combinedRtaAdConfig)
                }
            } else if (config is AdConfig) {
                if (config.getBannerSize() != null) {
                    filteredConfigs.add(config)
                }
            }
        }

        return filteredConfigs
    }
}
