/*
 * Callback for an auction's outcome: the winning AdResponse or a failure reason text.
 */
package app.bidding

import app.response.AdResponse

/**
 * Hears the result of an auction.
 */
interface BidListener {
    fun onBidSuccess(adResponse: AdResponse)

    fun onBidFailure(reason: String)
}
