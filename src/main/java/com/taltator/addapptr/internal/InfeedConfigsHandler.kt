/*
 * Narrows a banner request's ad configs to those with a banner size an in-feed placement can use.
 * Plain configs are kept or dropped whole, while combined configs are rebuilt with only their
 * matching members. When the request has a size set, that set decides the match; otherwise any
 * known size is enough.
 */
package com.taltator.addapptr.internal

import com.taltator.addapptr.BannerRequest
import com.taltator.addapptr.BannerSize
import com.taltator.addapptr.internal.config.AbstractAdConfig
import com.taltator.addapptr.internal.config.AdConfig

internal class InfeedConfigsHandler : InfeedBannerConfigsHandler {
    override fun filterRequestConfigs(configs: List<AbstractAdConfig>, request: BannerRequest): List<AbstractAdConfig> {
        val filteredConfigs = mutableListOf<AbstractAdConfig>()
        val bannerSizes: Set<BannerSize>? = request.bannerSizes
        // With sizes requested, a config matches if its size is in the set; a 320x53 config also
        // matches when 320x50 is requested.
        if (bannerSizes != null) {
            for (adConfig in configs) {
                if (adConfig is CombinedRtaAdConfig) {
                    // A fresh combined config with the same priority collects the matching
                    // members, so the input config is left unchanged; it is added only if it ends
                    // up non-empty.
                    val subFilteredConfig = CombinedRtaAdConfig(adConfig.priority)
                    for (rtaAdConfig in adConfig.adConfigs) {
                        val bannerSize = rtaAdConfig.bannerSize
                        if (bannerSizes.contains(bannerSize) ||
                            (bannerSize == BannerSize.Banner320x53 && bannerSizes.contains(BannerSize.Banner320x50))) {
                            subFilteredConfig.addConfig(rtaAdConfig)
                        }
                    }
                    if (subFilteredConfig.adConfigs.isNotEmpty()) {
                        filteredConfigs.add(subFilteredConfig)
                    }
                } else if (adConfig is AdConfig) {
                    val bannerSize = adConfig.bannerSize
                    if (bannerSizes.contains(bannerSize) ||
                        (bannerSize == BannerSize.Banner320x53 && bannerSizes.contains(BannerSize.Banner320x50))) {
                        filteredConfigs.add(adConfig)
                    }
                }
            }
        } else {
            // No sizes requested: every config or member that has a banner size is kept, in the
            // original order.
            for (adConfig in configs) {
                if (adConfig is CombinedRtaAdConfig) {
                    val subFilteredConfig = CombinedRtaAdConfig(adConfig.priority)
                    for (rtaAdConfig in adConfig.adConfigs) {
                        rtaAdConfig.bannerSize?.also {
                            subFilteredConfig.addConfig(rtaAdConfig)
                        }
                    }
                    if (subFilteredConfig.adConfigs.isNotEmpty()) {
                        filteredConfigs.add(subFilteredConfig)
                    }
                } else if (adConfig is AdConfig) {
                    adConfig.bannerSize?.also {
                        filteredConfigs.add(adConfig)
                    }
                }
            }
        }
        return filteredConfigs
    }

    /**
     * The size argument is ignored; any config with a banner size counts as supported.
     */
    override fun isConfigSupported(config: AdConfig, size: BannerSize?): Boolean {
        return config.bannerSize != null
    }
}
