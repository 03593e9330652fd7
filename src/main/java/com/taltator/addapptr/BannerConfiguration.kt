package com.taltator.addapptr

/**
 * Settings of an infeed banner placement.
 */
class BannerConfiguration {
    /**
     * When true the placement counts ad spaces only when told to (countAdSpace), not per request.
     */
    var manualAdSpaceCounting = false
}
