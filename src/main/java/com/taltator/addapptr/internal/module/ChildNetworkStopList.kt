/*
 * Skips an ad network only when the child-directed flag is set and the network is not in the fixed
 * family-safe set; with the flag off, every network passes.
 */
package com.taltator.addapptr.internal.module

import com.taltator.addapptr.AdNetwork

internal object ChildNetworkStopList {
    @set:JvmName("setIsChildDirected")
    var isChildDirected = false
    private val familySafeNetworks = setOf(
        AdNetwork.ADMOB,
        AdNetwork.DFP,
        AdNetwork.DFPDIRECT,
        AdNetwork.INMOBI,
        AdNetwork.IRONSOURCENEW,
        AdNetwork.KIDOZ,
        AdNetwork.SUPERAWESOME,
        AdNetwork.UNITY,
        AdNetwork.VUNGLE2
    )

    fun shouldSkipNetwork(network: AdNetwork) = isChildDirected && !familySafeNetworks.contains(network)
}
