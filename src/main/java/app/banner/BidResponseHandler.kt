/*
 * Routes the result of a banner bid. A success is stored on the controller, and the response then
 * goes one of two ways: if a DSP adapter matches the winning bidder name, that adapter renders the
 * markup; otherwise the delegate receives onSuccess. A failure clears the stored response and
 * passes the reason to the delegate. Adapter and delegate calls are posted to the main handler.
 */
package app.banner

import app.bidding.BidListener
import dsp.DspBannerAd
import app.logging.Logger
import app.response.AdResponse
import com.melnoto.sdk.banner.AbstractBannerView
import com.melnoto.sdk.protocols.RTBBidderExtraInfo

class BidResponseHandler(private val controller: AbstractBannerView) : BidListener {
    override fun onBidSuccess(adResponse: AdResponse) {
        if (Logger.isLoggable(3)) Logger.log(3, Logger.format(controller.logTag, "Ad request success!"))
        controller.adResponse = adResponse
        // Picks the first adapter whose bidderName equals the response's bidderName. A null
        // adapter list or no match falls through to the delegate path.
        val dspBannerAd = controller.dspAdapters?.firstOrNull { it.bidderName == adResponse.bidderName }
        if (dspBannerAd != null) {
            if (Logger.isLoggable(3)) {
                Logger.log(3, Logger.format(controller.logTag, "Will pass the ad to " + adResponse.bidderName))
            }
            // Fill the auction price macro with the winning price
            val auctionPrice = adResponse.impUrl?.replace("\${AUCTION_PRICE}", adResponse.price.toString())
            // With price 1.5, ${AUCTION_PRICE} in the impression URL becomes "1.5"; a null URL
            // makes the extra-info URL null.
            controller.mainHandler.post { renderBid(dspBannerAd, adResponse, auctionPrice) }
        } else {
            controller.mainHandler.post { notifyResponse(controller, adResponse) }
        }
    }

    override fun onBidFailure(reason: String) {
        if (Logger.isLoggable(3)) Logger.log(3, Logger.format(controller.logTag, "Failure: $reason"))
        // With adResponse null, DspBannerListener.onAdClicked later takes its failure branch
        // instead of reporting this stale response.
        controller.adResponse = null
        controller.mainHandler.post { notifyFailure(controller, reason) }
    }

    private companion object {
        private fun renderBid(
            dspAdapter: DspBannerAd,
            adResponse: AdResponse,
            auctionPrice: String?
        ) = dspAdapter.renderCreative(
            adResponse.adMarkup,
            RTBBidderExtraInfo(adResponse.clkUrl, auctionPrice)
        )

        private fun notifyResponse(
            controller: AbstractBannerView,
            adResponse: AdResponse,
        ) = controller.delegate?.onSuccess(adResponse, controller.tag)

        private fun notifyFailure(
            controller: AbstractBannerView,
            reason: String,
        ) = controller.delegate?.onFailure(reason, controller.tag)
    }
}
