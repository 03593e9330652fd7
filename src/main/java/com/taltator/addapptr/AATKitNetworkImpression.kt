/*
 * Pairs a price with its currency code and how precise it is.
 */
package com.taltator.addapptr

data class AATKitNetworkImpression(
    val price: Double,
    val currencyCode: String,
    val precisionType: PriceInfo.PrecisionType
)
