/*
 * Callbacks a banner's owner implements. They report a load that succeeded, with the winning
 * AdResponse, and a load or render that failed, with an error text. They also report clicks and
 * the opened and resumed events.
 */
package app.banner

import app.response.AdResponse

/**
 * Events of a banner's ad view; each carries the name of the network it concerns (the SDK's own
 * name or a DSP adapter's bidder name).
 */
interface BannerDelegate {
    /**
     * The ad took the user out of the app (a click opened something).
     */
    fun onOpened(networkName: String)

    fun onResumed(networkName: String)

    fun onSuccess(response: AdResponse, networkName: String)

    fun onFailure(error: String, networkName: String)

    fun onRenderFailed(error: String, networkName: String)

    fun onClicked(networkName: String)
}
