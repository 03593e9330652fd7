/*
 * Tracks which network or bidder served the last RTB result and, from that, returns the AdConfig
 * to use next. One RTBBidderConfig is built per bidder at construction, and the load callbacks set
 * currentNetworkName, which the config getter matches against bidder names. With no match, the
 * default config is returned.
 */
package com.taltator.addapptr.internal.ad.networkhelpers.bidderconfigmanager

import com.taltator.addapptr.internal.config.AdConfig
import com.melnoto.sdk.protocols.RTBDSPAdProtocol

internal class RTBRequestConfigManager constructor(
    private val defaultConfig: AdConfig,
    bidders: List<RTBDSPAdProtocol>
) {
    private var currentNetworkName: String? = null
    var currentBidderName: String? = null
        private set

    // MARK: private
    private val graviteSDKName = "Gravite"
    private val biddersConfig = bidders.map {
        RTBBidderConfig(
            it,
            defaultConfig
        )
    }.toCollection(ArrayList())

    fun didFailToLoad(network: String) {
        var network = network
        // A failure reported by Gravite picks a random name among Gravite and every bidder; with
        // two bidders each of the three names has a one-in-three chance.
        if (network == graviteSDKName) {
            network =
                mutableListOf(graviteSDKName).apply {
                    addAll(
                        biddersConfig.map {
                            it.name
                        }
                    )
                }.shuffled().first()
        }
        currentNetworkName = network
        // A failure always clears the bidder, so only a successful load sets currentBidderName.
        currentBidderName = null
    }

    fun didLoadAd(network: String, bidder: String) {
        currentNetworkName = network
        // An empty bidder string is stored as null.
        currentBidderName = if (bidder.isEmpty()) null else bidder
    }

    val config: AdConfig
        get() {
            // The first bidder with a matching name wins if names repeat; a null or non-bidder
            // network name, Gravite included, falls back to the default config.
            val bidderConfig = biddersConfig.firstOrNull { it.name == currentNetworkName }
            if (bidderConfig != null) {
                return bidderConfig.config
            }

            return defaultConfig
        }
}
