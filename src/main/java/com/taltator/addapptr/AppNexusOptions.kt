package com.taltator.addapptr

/**
 * AppNexusOptions contains options for configuring AppNexus network
 * @see AATKitAdNetworkOptions
 */
class AppNexusOptions(
    var autoCloseTime: Int? = null,
    var supportNativeBanner: Boolean = false,
    var supportVideoBanner: Boolean = false
)
