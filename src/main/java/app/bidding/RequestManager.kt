/*
 * Holds one volatile listener, which each requestAd call replaces, and routes auction results to
 * it.
 */
package app.bidding

import app.response.AdResponse
import rtb.Error
import rtb.RtbResponse
import rtb.Success

/**
 * Hands the results of an ad's auctions to the listener registered with [requestAd].
 */
class RequestManager {
    @Volatile
    private var listener: BidListener? = null

    fun requestAd(listener: BidListener) {
        this.listener = listener
    }

    fun dispatch(response: RtbResponse) {
        // A result that arrives before any requestAd is dropped.
        val listener = listener ?: return
        // A Success's value is cast to AdResponse; an Error passes on only its description text.
        when (response) {
            is Success<*> -> listener.onBidSuccess(response.value as AdResponse)
            is Error -> listener.onBidFailure(response.responseError.errorDescription)
        }
    }
}
