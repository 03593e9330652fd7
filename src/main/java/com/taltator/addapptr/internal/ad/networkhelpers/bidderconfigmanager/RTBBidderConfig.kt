/*
 * Builds a per-bidder ad configuration by copying a base AdConfig and overriding its network and
 * ad id from an RTB bidder adapter.
 */
package com.taltator.addapptr.internal.ad.networkhelpers.bidderconfigmanager

import com.taltator.addapptr.AdNetwork
import com.taltator.addapptr.internal.config.AdConfig
import com.melnoto.sdk.protocols.RTBDSPAdProtocol

internal class RTBBidderConfig constructor(
    private val adapter: RTBDSPAdProtocol,
    originalConfig: AdConfig
) {
    var name = adapter.bidderName
    /**
     * Works on a copy, so changes made in init do not touch the shared original config.
     */
    var config: AdConfig = originalConfig.copy()

    init {
        val network = getNetwork(adapter.bidderName)
        // Bidders without a known mapping keep the network of the copied config.
        if (network != null) {
            config.network = network
        }
        // A null adapter ad id becomes an empty string.
        config.adId = adapter.adID ?: ""
    }

    companion object {
        fun getNetwork(name: String): AdNetwork? {
            return when {
                // Only the exact name "Admob" maps to a network; any other name gives null.
                name == "Admob" -> AdNetwork.ADMOBBIDDING
                else -> null
            }
        }
    }
}
