/*
 * Adds the banner path to the RTB protocol. The caller sets a size and a delegate, passes the
 * winning creative and its extra info to renderCreative, and then reads getBannerView to place the
 * result.
 */
package dsp

import android.util.Size
import android.view.View
import com.melnoto.sdk.protocols.RTBBidderExtraInfo
import com.melnoto.sdk.protocols.RTBDSPAdProtocol
import com.melnoto.sdk.protocols.RTBDSPBannerDelegate

/**
 * A bidder for banners: renders a won creative into its own view.
 */
interface DspBannerAd : RTBDSPAdProtocol {
    var adDelegate: RTBDSPBannerDelegate?

    fun setBannerSize(size: Size)

    /**
     * The rendered ad, null until a creative is rendered.
     */
    fun getBannerView(): View?

    fun renderCreative(creative: String, extraInfo: RTBBidderExtraInfo)
}
