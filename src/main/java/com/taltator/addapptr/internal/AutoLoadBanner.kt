/*
 * Shared lifecycle of the auto-load banner placements: the first resume builds a one-slot banner
 * cache, feeds it the rules held so far and starts the reload timer. Rule updates pass through to
 * the cache and may change the timer's interval. The first load and each timer tick take a banner
 * from the cache, which subclasses present and report. Pause stops the timer, and a banner that
 * paused the app for its ad is reported as returned on the next resume.
 */
package com.taltator.addapptr.internal

import android.app.Activity
import com.taltator.addapptr.AATKit
import com.taltator.addapptr.AdDisplayListener
import com.taltator.addapptr.BannerCacheConfiguration
import com.taltator.addapptr.BannerPlacementLayout
import com.taltator.addapptr.BannerSize
import com.taltator.addapptr.NoAdListener
import com.taltator.addapptr.Placement
import com.taltator.addapptr.internal.config.Config
import com.taltator.addapptr.internal.config.PlacementConfig
import com.taltator.addapptr.internal.module.Timer

/**
 * Base of the auto-load banner placements: a one-banner cache, created on the first resume, loads
 * the banners; the first one is presented as soon as it loads, then the next one every
 * [autoReloadIntervals] ms while the activity is resumed.
 */
internal abstract class AutoLoadBanner(
    final override val name: String,
    val size: BannerSize
) : InternalPlacement, Placement, BannerCacheInternalDelegate {

    val placementName: String get() = name

    /**
     * Null before the first resume and after destroy; the next onResume builds a new one.
     */
    var bannerCache: BannerCacheImplementation? = null
        private set

    var autoReloadIntervals: Long = DEFAULT_RELOAD_MILLIS
        private set

    var displayListener: AdDisplayListener? = null
    var noAdListener: NoAdListener? = null

    override var statisticsListener: AATKit.StatisticsListener? = null
        set(value) {
            field = value
            bannerCache?.statisticsListener = value
        }

    /**
     * Kept so that a cache built after the rules arrived still gets them.
     */
    private var placementConfigs: List<PlacementConfig>? = null
    private var pausedForAd = false
    /**
     * Built with the default interval; onConfigDownloaded changes it later.
     */
    private val reloadTimer = Timer(autoReloadIntervals, { presentNextBanner() }, true, false)

    abstract fun presentAd(bannerView: BannerPlacementLayout)

    abstract fun notifyListenerWithSuccessfulLoad(placement: Placement, adView: BannerPlacementLayout)

    override fun hasAd(): Boolean = (bannerCache?.loadedBanners?.size ?: 0) > 0

    private fun createCache(): BannerCacheImplementation {
        val configuration = BannerCacheConfiguration(name, 1)
        configuration.delegate = this
        // MultipleSizes picks the multi-size config handler, and any other size the single-size
        // one.
        val handler = if (size == BannerSize.MultipleSizes) AutoLoadMultiSizeConfigsHandler() else AutoLoadConfigsHandler()
        val cache = PlacementBuilder.createBannerCacheForAutoLoad(configuration, InfeedPlacementData(handler, size, true), true)
        cache.statisticsListener = statisticsListener
        cache.bannerPlacement?.pauseForAdListener = {
            pausedForAd = true
            displayListener?.onPauseForAd(this)
        }
        // Rules applied before this cache existed are replayed in AdController's order; if there
        // are none yet, AdController.applyConfig reaches the cache through this placement later.
        PlacementBuilder.delegate.lastDownloadedConfig?.let { config ->
            cache.onConfigDownloaded(placementConfigs)
            cache.distributeAdConfigsWithSize(config)
            cache.configsFinishedDownloading()
        }
        return cache
    }

    /**
     * Banners report no return from their ad: the app is back on the next resume.
     */
    override fun onResume(activity: Activity) {
        val cache = bannerCache ?: createCache().also { bannerCache = it }
        cache.onResume(activity)
        reloadTimer.start()
        // The flag is set by the cache's pause-for-ad callback.
        if (pausedForAd) {
            pausedForAd = false
            displayListener?.onResumeAfterAd(this)
        }
    }

    override fun onPause() {
        bannerCache?.onPause()
        reloadTimer.stop()
    }

    override fun destroy() {
        reloadTimer.stop()
        bannerCache?.destroy()
        bannerCache = null
    }

    override fun isActivityResumed() = bannerCache?.isActivityResumed() ?: false

    override fun onConfigDownloaded(placementConfigs: List<PlacementConfig>?) {
        this.placementConfigs = placementConfigs
        // Example: an interval of 45 becomes 45000 ms. Zero, negative or missing values keep the
        // current interval, not the default.
        PlacementConfigPicker.selectPlacementConfig(placementConfigs, name)?.bannerReloadInterval?.takeIf { it > 0 }?.let {
            autoReloadIntervals = it * 1000L
            reloadTimer.interval = autoReloadIntervals
        }
        bannerCache?.onConfigDownloaded(placementConfigs)
    }

    override fun distributeAdConfigsWithSize(startingConfig: Config) {
        bannerCache?.distributeAdConfigsWithSize(startingConfig)
    }

    override fun configsFinishedDownloading() {
        bannerCache?.configsFinishedDownloading()
    }

    override fun firstBannerLoaded() {
        presentNextBanner()
    }

    /**
     * Only the first load presents at once; later banners wait for the next timer tick.
     */
    override fun bannerAdLoaded() {}

    override fun bannerAdFailedToLoad() {
        noAdListener?.onNoAd(this)
    }

    private fun presentNextBanner() {
        // When consume(true) returns null, as on a tick with nothing loaded, nothing is presented
        // and no listener is told.
        val layout = bannerCache?.consume(true) ?: return
        presentAd(layout)
        notifyListenerWithSuccessfulLoad(this, layout)
    }

    companion object {
        const val DEFAULT_RELOAD_MILLIS = 30_000L
    }
}
