/*
 * A single process-wide slot for the app's network options. setAdNetworkOptions replaces the
 * stored value, null included, and the getter gives null until the options are first set.
 */
package com.taltator.addapptr.internal.module

import com.taltator.addapptr.AATKitAdNetworkOptions

/**
 * Holds the network options the app passed in its configuration, for the adapters to read.
 */
internal object AdNetworkConfigurationsHelper {
    private var adNetworkOptions: AATKitAdNetworkOptions? = null

    fun setAdNetworkOptions(options: AATKitAdNetworkOptions?) {
        adNetworkOptions = options
    }

    fun getAdNetworkOptions(): AATKitAdNetworkOptions? = adNetworkOptions
}
