package com.taltator.addapptr.internal

import com.taltator.addapptr.AdNetwork
import com.taltator.addapptr.AdType
import com.taltator.addapptr.internal.ad.Ad
import com.taltator.addapptr.internal.ad.banners.BluestackBanner
import com.taltator.addapptr.internal.ad.banners.SuperAwesomeBanner
import com.taltator.addapptr.internal.ad.fullscreens.BluestackFullscreen
import com.taltator.addapptr.internal.ad.fullscreens.SuperAwesomeFullscreen
import com.taltator.addapptr.internal.ad.nativeads.BluestackNativeAd
import com.taltator.addapptr.internal.ad.rewardedvideos.BluestackRewardedVideo

/**
 * The adapters of this build by network and ad type, and which networks can be used: a network
 * needs an adapter, its SDK on the class path, and not to be disabled.
 */
internal object SupportedNetworks {

    private class NetworkAdapters(val sdkClassName: String, val factories: Map<AdType, () -> Ad>)

    private val adapters: Map<AdNetwork, NetworkAdapters> = mapOf(
        AdNetwork.BLUESTACK to NetworkAdapters(
            "com.soltebex.SolteBexFactory",
            mapOf(
                AdType.BANNER to { BluestackBanner() },
                AdType.FULLSCREEN to { BluestackFullscreen() },
                AdType.REWARDED to { BluestackRewardedVideo() },
                AdType.NATIVE to { BluestackNativeAd() }
            )
        ),
        AdNetwork.SUPERAWESOME to NetworkAdapters(
            "tv.superawesome.sdk.publisher.AwesomeAds",
            mapOf(
                AdType.BANNER to { SuperAwesomeBanner() },
                AdType.FULLSCREEN to { SuperAwesomeFullscreen() }
            )
        )
    )

    private val disabledNetworks = mutableSetOf<AdNetwork>()

    fun hasSDKForNetwork(network: AdNetwork): Boolean {
        val className = adapters[network]?.sdkClassName ?: return false
        return try {
            Class.forName(className, false, SupportedNetworks::class.java.classLoader)
            true
        } catch (e: ClassNotFoundException) {
            false
        }
    }

    fun isNetworkEnabled(network: AdNetwork) = network !in disabledNetworks && hasSDKForNetwork(network)

    fun setNetworkEnabled(network: AdNetwork, enabled: Boolean) {
        if (enabled) disabledNetworks.remove(network) else disabledNetworks.add(network)
    }

    /**
     * A new ad of the network's adapter for that type, or null when there is none or the network
     * cannot be used.
     */
    fun createAd(network: AdNetwork, adType: AdType): Ad? =
        if (isNetworkEnabled(network)) adapters[network]?.factories?.get(adType)?.invoke() else null

    /**
     * Networks that can be used.
     */
    fun getNetworks(): Set<AdNetwork> = adapters.keys.filterTo(LinkedHashSet()) { isNetworkEnabled(it) }

    fun getDisabledNetworks(): Set<AdNetwork> = disabledNetworks.toSet()

    /**
     * Networks with an adapter whose SDK is missing.
     */
    fun getNetworksWithRemovedSdks(): Set<AdNetwork> = adapters.keys.filterTo(LinkedHashSet()) { !hasSDKForNetwork(it) }

    /**
     * Networks with no adapter in this build.
     */
    fun getUnsupportedNetworks(): Set<AdNetwork> = AdNetwork.values().filterTo(LinkedHashSet()) { it !in adapters }
}
