/*
 * Relays events from a DSP banner adapter to the banner's delegate. Each callback logs and posts a
 * delegate call on the main handler. Where the other handlers pass the controller tag, these calls
 * pass the adapter's name.
 */
package app.banner

import dsp.DspBannerAd
import app.logging.Logger
import app.response.AdResponse
import com.melnoto.sdk.banner.AbstractBannerView
import com.melnoto.sdk.protocols.RTBDSPBannerDelegate

class DspBannerListener(private val controller: AbstractBannerView) : RTBDSPBannerDelegate {
    override fun onAdLoaded(dspBannerView: DspBannerAd, name: String) {
        if (Logger.isLoggable(3)) Logger.log(3, Logger.format(controller.logTag, "for DSP adapter with name: $name"))
        controller.mainHandler.post { notifyDspLoaded(controller, name) }
    }

    override fun onAdFailedToLoad(dspBannerView: DspBannerAd, error: String, name: String) {
        if (Logger.isLoggable(3)) {
            Logger.log(3, Logger.format(controller.logTag, "error: $error - for DSP adapter with name: $name"))
        }
        // The error text and adapter name reach onFailure unchanged.
        controller.mainHandler.post { notifyDspError(controller, error, name) }
    }

    override fun onAdClicked(dspBannerView: DspBannerAd, name: String) {
        // The click is forwarded only when the adapter still returns a banner view and a bid
        // response is stored on the controller.
        val view = dspBannerView.getBannerView()
        val adResponse = controller.adResponse
        // For example, after onBidFailure has cleared adResponse, this check fails and the
        // delegate gets the fixed failure message with the adapter name.
        if (view != null && adResponse != null) {
            controller.mainHandler.post { notifyBannerReady(controller, adResponse, name) }
        } else {
            if (Logger.isLoggable(3)) {
                Logger.log(
                    3,
                    Logger.format(controller.logTag, "Failed to get the banner ad view from the DSP adapter with name: $name")
                )
            }
            // Unlike the other branches, this call is not posted, so it runs on whichever thread
            // invoked onAdClicked.
            controller.delegate?.onFailure("Failed to get the ad view!", name)
        }
    }

    override fun onAdPaused(dspBannerView: DspBannerAd, name: String) {
        if (Logger.isLoggable(3)) Logger.log(3, Logger.format(controller.logTag, "for DSP adapter with name: $name"))
        controller.mainHandler.post { notifyDspClicked(controller, name) }
    }

    override fun onAdResumed(dspBannerView: DspBannerAd, name: String) {
        if (Logger.isLoggable(3)) Logger.log(3, Logger.format(controller.logTag, "for DSP adapter with name: $name"))
        controller.mainHandler.post { notifyDspResumed(controller, name) }
    }

    private companion object {
        /**
         * Each helper is a null-safe delegate call, so a missing delegate turns the posted task
         * into a no-op.
         */
        private fun notifyDspLoaded(
            controller: AbstractBannerView,
            name: String
        ) = controller.delegate?.onOpened(name)

        private fun notifyDspError(
            controller: AbstractBannerView,
            error: String,
            name: String
        ) = controller.delegate?.onFailure(error, name)

        private fun notifyBannerReady(
            controller: AbstractBannerView,
            adResponse: AdResponse,
            name: String
        ) = controller.delegate?.onSuccess(adResponse, name)

        private fun notifyDspResumed(
            controller: AbstractBannerView,
            name: String
        ) = controller.delegate?.onResumed(name)

        private fun notifyDspClicked(
            controller: AbstractBannerView,
            name: String
        ) = controller.delegate?.onClicked(name)
    }
}
