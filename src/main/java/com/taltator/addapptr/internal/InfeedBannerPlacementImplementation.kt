/*
 * Serves banner requests one at a time from a first-in, first-out queue. requestAd enqueues,
 * serveNextRequest starts the base class load for the head, and complete hands the result to that
 * request's listener before starting the next. While a request is current, both configsForLoad and
 * targetingInformationFor read it, so each load uses its request's rules and targeting. Cancelling
 * the current request drops its load; cancelling a queued one removes it from the queue. hasAd is
 * always false because no banner is kept after delivery.
 */
package com.taltator.addapptr.internal

import android.app.Activity
import android.content.Context
import com.taltator.addapptr.AdType
import com.taltator.addapptr.BannerConfiguration
import com.taltator.addapptr.BannerPlacementLayout
import com.taltator.addapptr.BannerRequest
import com.taltator.addapptr.BannerRequestCompletionListener
import com.taltator.addapptr.BannerRequestError
import com.taltator.addapptr.CollapsibleBannerOptions
import com.taltator.addapptr.ImpressionListener
import com.taltator.addapptr.InfeedBannerPlacement
import com.taltator.addapptr.internal.ad.Ad
import com.taltator.addapptr.internal.ad.BannerAd
import com.taltator.addapptr.internal.config.AbstractAdConfig
import com.taltator.addapptr.internal.config.AdConfig
import com.taltator.addapptr.internal.module.TargetingInformation
import com.taltator.addapptr.internal.module.debugscreen.PlacementDebugInfo

/**
 * Infeed banner placement: requests are served one after another, each from the rules its
 * configs handler lets fit the request; every loaded banner goes to the request's listener in a
 * BannerPlacementLayout.
 */
internal class InfeedBannerPlacementImplementation(
    name: String,
    private val applicationContext: Context,
    private val configuration: BannerConfiguration?,
    infeedPlacementData: InfeedPlacementData
) : PlacementImplementation(name, infeedPlacementData.size), InfeedBannerPlacement {

    /**
     * Pairs a request with the listener its completion goes to.
     */
    private class PendingRequest(val request: BannerRequest, val listener: BannerRequestCompletionListener)

    override val adType = AdType.BANNER

    val requestConfigHandler: InfeedBannerConfigsHandler = infeedPlacementData.configHandler

    var impressionListener: ImpressionListener? = null
    var collapsibleBannerOptions: CollapsibleBannerOptions? = null

    /**
     * Told when one of its banners takes over the screen; an auto-load banner's cache passes it on.
     */
    var pauseForAdListener: (() -> Unit)? = null

    private val pendingRequests = ArrayDeque<PendingRequest>()
    private var currentRequest: PendingRequest? = null
    private var lastLoadedAd: Ad? = null

    /**
     * Infeed placements start loading as soon as a request comes, with no delay.
     */
    val initialDelay = 0L
    val remainingTimeBeforeStartLoading = 0L

    val loadedAdNames: String get() = lastLoadedAd?.config?.network?.name ?: ""

    /**
     * The ad loading for the current request, if any.
     */
    val provider: Ad? get() = loadingAd

    override fun hasAd() = false

    override fun requestAd(request: BannerRequest, completionListener: BannerRequestCompletionListener) {
        pendingRequests.addLast(PendingRequest(request, completionListener))
        // A null configuration also counts here, since only an explicit true for
        // manualAdSpaceCounting skips it.
        if (configuration?.manualAdSpaceCounting != true) countAdSpace()
        serveNextRequest()
    }

    private fun serveNextRequest() {
        // A request already in progress keeps the queue waiting; complete clears currentRequest
        // and calls back here.
        if (currentRequest != null) return
        val next = pendingRequests.removeFirstOrNull() ?: return
        currentRequest = next
        // startLoad may only mark the load as pending when rules or activity are missing;
        // currentRequest stays set, so later requests keep waiting behind it.
        startLoad()
    }

    /**
     * A cancelled request ends at once with an error.
     */
    override fun cancel(request: BannerRequest) {
        // The request is marked cancelled in both branches, even when it is neither current nor
        // queued.
        request.cancel()
        val current = currentRequest
        if (current != null && current.request === request) {
            // The ad is unloaded and loadingAd cleared before complete runs, so a late report from
            // that ad no longer matches loadingAd and the base class ignores it.
            cancelLoad()
            complete(null, BannerRequestError("Request cancelled"))
        } else {
            pendingRequests.firstOrNull { it.request === request }?.let {
                pendingRequests.remove(it)
                it.listener.onRequestCompleted(null, BannerRequestError("Request cancelled"))
            }
        }
    }

    override fun onPauseForAd(ad: Ad) {
        pauseForAdListener?.invoke()
    }

    override fun countAdSpace() {
        statisticsListener?.countedAdSpace()
    }

    /**
     * The request's own targeting, passed to the networks its delegate (or the whitelist) allows.
     */
    override fun targetingInformationFor(ad: Ad): TargetingInformation? =
        InFeedPlacementTargetingInformationManager(currentRequest?.request).extractTargetingInfo(ad, false)

    /**
     * With no current request, every rule passes unfiltered.
     */
    override fun configsForLoad(configs: List<AbstractAdConfig>): List<AbstractAdConfig> =
        currentRequest?.let { requestConfigHandler.filterRequestConfigs(configs, it.request) } ?: configs

    override fun loadAd(ad: Ad, activity: Activity, config: AdConfig, waterfallId: String) =
        (ad as BannerAd).load(activity, config, config.bannerSize ?: size!!, collapsibleBannerOptions?.position, waterfallId)

    override fun onAdLoadedInternal(ad: Ad) {
        lastLoadedAd = ad
        // The impression is counted at load time because the banner goes straight to the app; the
        // impression listener is then told, with null as its second argument.
        countImpression(ad)
        impressionListener?.didCountImpression(this, null)
        complete(BannerPlacementLayout(applicationContext, ad as BannerAd), null)
    }

    override fun onNoAdAvailable() {
        complete(null, BannerRequestError("No ad available"))
    }

    private fun complete(layout: BannerPlacementLayout?, error: BannerRequestError?) {
        // A second completion, such as a no-fill arriving after a cancel, finds no current request
        // and does nothing.
        val request = currentRequest ?: return
        currentRequest = null
        // currentRequest is cleared before the callback. A listener that requests again inside the
        // callback therefore starts that load at once, and the serveNextRequest below then finds
        // it current and returns.
        request.listener.onRequestCompleted(layout, error)
        serveNextRequest()
    }

    override fun destroy() {
        pendingRequests.clear()
        currentRequest = null
        super.destroy()
    }

    override val debugInfo: PlacementDebugInfo
        get() = PlacementDebugInfo(
            placementName = name,
            placementType = "InfeedBannerPlacement",
            bannerAutoReloadInterval = 0,
            initialDelay = initialDelay,
            remainingTime = remainingTimeBeforeStartLoading,
            loadedAdNetworkName = loadedAdNames,
            isLoadingNewAd = isLoading
        )
}
