/*
 * Accepts a config for a requested size when the config has no size, matches exactly, or is 320x53
 * while 320x50 is asked for. Configs for a request pass through unchanged.
 */
package com.taltator.addapptr.internal

import com.taltator.addapptr.BannerRequest
import com.taltator.addapptr.BannerSize
import com.taltator.addapptr.internal.config.AbstractAdConfig
import com.taltator.addapptr.internal.config.AdConfig

internal open class AutoLoadConfigsHandler : InfeedBannerConfigsHandler {

    override fun isConfigSupported(config: AdConfig, size: BannerSize): Boolean {
        return config.getBannerSize() == null || config.getBannerSize() == size
                || config.getBannerSize() == BannerSize.Banner320x53 && size == BannerSize.Banner320x50
    }

    override fun filterRequestConfigs(configs: List<AbstractAdConfig>, request: BannerRequest): List<AbstractAdConfig> {
        return configs
    }
}
