/*
 * Holds a winning bid's CPM price and bidder name.
 */
package com.melnoto.sdk

class RTBBidInfo(val priceCPM: Float, val bidder: String) {
    override fun toString(): String {
        return "RTBBidInfo(priceCPM=$priceCPM, bidder='$bidder')"
    }
}
