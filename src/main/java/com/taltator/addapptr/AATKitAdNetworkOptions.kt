package com.taltator.addapptr

/**
 * AATKitAdNetworkOptions contains additional configuration parameters for specific ad networks.
 */
class AATKitAdNetworkOptions(
    var appNexusOptions: AppNexusOptions? = null,
    var feedAdOptions: FeedAdOptions? = null,
    var adMobOptions: AdMobOptions? = null,
    var dfpOptions: DFPOptions? = null,
    var superAwesomeOptions: SuperAwesomeOptions? = null,
    var graviteRTBOptions: GraviteRTBOptions? = null
)
