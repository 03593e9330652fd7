/*
 * A plain holder of an auction's winning bid; only adMarkup can change after creation.
 */
package app.response

/**
 * The bid server's winning bid for one auction: the markup to render (or the ad string a DSP
 * adapter renders), its price in CPM, the winning bidder and its tracking URLs.
 */
class AdResponse(
    val placementId: Int,
    var adMarkup: String,
    val width: Int?,
    val height: Int?,
    val deal: String?,
    val price: Float,
    val bidderName: String?,
    /**
     * Seconds before a fullscreen ad's close button shows.
     */
    val closeButtonDelay: Int,
    val impUrl: String?,
    val clkUrl: String?
) {
    /**
     * Leaves out the markup and the tracking URLs.
     */
    override fun toString(): String =
        "AdResponse(placementId=$placementId, price=$price, bidderName=$bidderName, width=$width, height=$height, deal=$deal)"
}
