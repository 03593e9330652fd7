/*
 * Declares the mutable state a bidder carries between loading signals and rendering: ad id,
 * request id and activity, all nullable. loadSignals returns nothing, so its outcome reaches the
 * caller only through signalsDelegate.
 */
package dsp

import android.app.Activity
import com.melnoto.sdk.RTBDSPDelegate

/**
 * A demand source that bids in the RTB auction next to the bid server: it first produces bid
 * signals for the auction request, and renders the creative if its bid wins.
 */
interface DspAd {
    /**
     * Name the bid server gives this bidder in its answer when the bidder wins.
     */
    val bidderName: String
    var adID: String?
    var requestId: String?
    var activity: Activity?

    /**
     * Told once per [loadSignals] whether signals could be made.
     */
    var signalsDelegate: RTBDSPDelegate?

    fun loadSignals()
}
