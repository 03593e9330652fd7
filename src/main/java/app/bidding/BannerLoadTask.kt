/*
 * A BidRequestTask with format "banner" that adds the banner's width and height to the base
 * parameters.
 */
package app.bidding

import com.melnoto.sdk.AdSize
import request.RTBRequest

/**
 * A banner auction: the bid request also carries the banner size in dp.
 */
class BannerLoadTask(
    configuration: RTBRequest,
    private val bannerSize: AdSize,
    signals: Map<String, Any?>,
    dispatcher: RequestManager
) : BidRequestTask(configuration, signals, dispatcher, "banner") {

    /**
     * Extends super's map, so every base key stays; a 320 by 50 size adds width "320" and height
     * "50".
     */
    override fun params(): HashMap<String, String> = super.params().apply {
        put("width", bannerSize.width.toString())
        put("height", bannerSize.height.toString())
    }
}
