/*
 * Holds the string keys used in AdMob bid signals, each carried in its enum entry's value, plus
 * the signal format version.
 */
package com.taltator.addapptr.internal.ad.networkhelpers

/**
 * Keys of the bid signals the AdMob bidding adapters hand to the RTB auction.
 */
object AdMobDSPHelper {

    enum class Constants(val value: String) {
        SIGNAL("signal"),
        AD_ID("adId"),
        ID_HYBRID("isHybrid"),
        VERSION("version"),
        REQUEST_ID("requestId")
    }

    /**
     * Version of this signal format.
     */
    const val version = "1"
}
