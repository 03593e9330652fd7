/*
 * The fullscreen counterpart of the banner bidder: renderCreative prepares the winning creative.
 * show reports whether it could present the ad in the given activity, so callers must check its
 * result.
 */
package dsp

import android.app.Activity
import com.melnoto.sdk.protocols.RTBBidderExtraInfo
import com.melnoto.sdk.protocols.RTBDSPAdProtocol
import com.melnoto.sdk.protocols.RTBDSPInterstitialDelegate

/**
 * A bidder for fullscreen ads: loads a won creative and shows it itself.
 */
interface DspInterstitialAd : RTBDSPAdProtocol {
    var adDelegate: RTBDSPInterstitialDelegate?

    fun renderCreative(creative: String, extraInfo: RTBBidderExtraInfo)

    /**
     * False when no rendered ad is ready.
     */
    fun show(activity: Activity): Boolean
}
