/*
 * Holds a price with its currency and precision, both limited to small enums that include UNKNOWN;
 * toString prints all three fields.
 */
package com.taltator.addapptr

class PriceInfo(val price: Double, val currency: Currency, val precisionType: PrecisionType) {

    enum class Currency {
        UNKNOWN,
        EUR,
        USD
    }

    enum class PrecisionType {
        UNKNOWN,
        ESTIMATED,
        FLOOR_PRICE,
        PUBLISHER_PROVIDED,
        EXACT
    }

    override fun toString(): String {
        return "PriceInfo(price=$price, currency=$currency, precisionType=$precisionType)"
    }
}
