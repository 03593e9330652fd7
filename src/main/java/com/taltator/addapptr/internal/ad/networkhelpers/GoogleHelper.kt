/*
 * Translates the precision constant of a Google Mobile Ads paid event into AATKit's precision
 * type.
 */
package com.taltator.addapptr.internal.ad.networkhelpers

import com.google.android.gms.ads.AdValue
import com.taltator.addapptr.PriceInfo

/**
 * What the Google Mobile Ads adapters share.
 */
internal object GoogleHelper {

    /**
     * Maps the precision of a paid event's AdValue to AATKit's; unknown values map to UNKNOWN.
     */
    fun aatKitPrecisionFrom(precisionType: Int): PriceInfo.PrecisionType = when (precisionType) {
        AdValue.PRECISION_TYPE_ESTIMATED -> PriceInfo.PrecisionType.ESTIMATED
        AdValue.PRECISION_TYPE_PUBLISHER_PROVIDED -> PriceInfo.PrecisionType.PUBLISHER_PROVIDED
        // Google's precise value is reported as EXACT.
        AdValue.PRECISION_TYPE_PRECISE -> PriceInfo.PrecisionType.EXACT
        else -> PriceInfo.PrecisionType.UNKNOWN
    }
}
