/*
 * load hands the adapters, plus a SignalLoader for this view, request and size, to the ad loader.
 * The dispatcher is given a BidResponseHandler for this view when the view is built. renderAd
 * reads adResponse and replaces all children with the winner. At most one MraidController is kept,
 * and it is destroyed before each new render.
 */
package com.melnoto.sdk.banner

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import app.banner.ActivityResumeListener
import app.banner.BannerDelegate
import app.banner.BidResponseHandler
import app.banner.ClickHandler
import app.banner.DspBannerListener
import app.banner.RenderErrorListener
import app.banner.SignalLoader
import app.bidding.AdLoader
import app.bidding.RequestManager
import app.response.AdResponse
import com.melnoto.sdk.AdSize
import com.melnoto.sdk.mraid.MraidController
import dsp.DspBannerAd
import request.RTBRequest

/**
 * The view of a banner's auctions: collects its DSP adapters' signals, runs the auction and shows
 * the winner, either the winning adapter's view or the bid server's markup. Its tag is the SDK's
 * network name, under which it reports its own events.
 */
class AbstractBannerView(context: Context) : FrameLayout(context) {
    val mainHandler = Handler(Looper.getMainLooper())
    var delegate: BannerDelegate? = null
    val logTag = "AbstractBannerView"

    /**
     * The last auction's winning bid, null after a failed auction.
     */
    @Volatile
    var adResponse: AdResponse? = null

    private val dspListener = DspBannerListener(this)

    /**
     * DSP adapters bidding for this banner; each reports its events to this view.
     */
    var dspAdapters: List<DspBannerAd> = emptyList()
        set(value) {
            field = value
            // Every adapter in the new list reports to the same listener; adapters of a replaced
            // list keep theirs.
            value.forEach { it.adDelegate = dspListener }
        }

    /**
     * Registered while a click has taken the user away, to hear of the return.
     */
    val containerListener = ActivityResumeListener(this)
    val dispatcher = RequestManager().apply { requestAd(BidResponseHandler(this@AbstractBannerView)) }
    private val adLoader = AdLoader()
    private var mraidController: MraidController? = null

    /**
     * Overrides getTag, so setTag never changes what it returns.
     */
    override fun getTag(): String = NETWORK_NAME

    fun load(configuration: RTBRequest, bannerSize: AdSize) {
        adLoader.loadAds(dspAdapters, SignalLoader(this, configuration, bannerSize))
    }

    /**
     * Shows the winning bid: the view of the adapter that won, else the markup of the response.
     */
    fun renderAd() {
        // Without a winning bid nothing changes, the old ad included.
        val response = adResponse ?: return
        // The previous markup renderer is destroyed before its web view is removed, so it does not
        // outlive the view.
        mraidController?.destroy()
        mraidController = null
        removeAllViews()
        // The first adapter whose bidderName equals the response's is used; no match, or a null
        // view, falls back to the markup.
        val adapterView = dspAdapters.firstOrNull { it.bidderName == response.bidderName }?.getBannerView()
        if (adapterView != null) {
            (adapterView.parent as? ViewGroup)?.removeView(adapterView)
            // The adapter view was detached from any earlier parent just above, since a view may
            // have only one.
            addView(adapterView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        } else {
            val controller = MraidController(context, ClickHandler(this), RenderErrorListener(this))
            mraidController = controller
            addView(controller.webView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            controller.load(response.adMarkup)
        }
    }

    companion object {
        const val NETWORK_NAME = "Gravite"
    }
}
