/*
 * Owns one fixed-size frame that the app places once. Every banner loaded through the base class
 * replaces the view inside it, and the previous banner is unloaded. reloadTimer drives
 * auto-reload: onResume starts it, onPause stops it, and the placement settings set its interval.
 * Both reload and the timer call startLoad, which returns false while a load is running, so timer
 * ticks during a slow load are skipped.
 */
package com.taltator.addapptr.internal

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.taltator.addapptr.BannerSize
import com.taltator.addapptr.FixedSizeFrameLayout
import com.taltator.addapptr.StickyBannerPlacement
import com.taltator.addapptr.StickyBannerPlacementListener
import com.taltator.addapptr.internal.ad.Ad
import com.taltator.addapptr.internal.ad.BannerAd
import com.taltator.addapptr.internal.config.AdConfig
import com.taltator.addapptr.internal.config.PlacementConfig
import com.taltator.addapptr.internal.module.Timer
import com.taltator.addapptr.internal.module.Utils
import com.taltator.addapptr.internal.module.debugscreen.PlacementDebugInfo

/**
 * Banner placement whose view the app puts in its layout: each loaded banner replaces the one
 * shown in it. With auto-reload a new banner is loaded every reload interval (from the placement
 * rules, else [DEFAULT_RELOAD_SECONDS]) while the activity is resumed.
 */
internal class StickyBannerPlacementImplementation(
    name: String,
    size: BannerSize,
    private val applicationContext: Context
) : ClassicBannerPlacementAbstract(name, size), StickyBannerPlacement {

    private val bannerFrame: FrameLayout = FixedSizeFrameLayout(applicationContext, size.width, size.height, false)
    private var shownAd: BannerAd? = null
    private var autoReload = false
    /**
     * Starts at the default of 30 000 ms; applyPlacementConfig replaces the interval once the
     * settings arrive.
     */
    private val reloadTimer = Timer(DEFAULT_RELOAD_SECONDS * 1000L, { startLoad() }, true, false)

    override var listener: StickyBannerPlacementListener? = null

    override fun getPlacementView(): View = bannerFrame

    override fun hasAd() = shownAd != null

    override fun reload(): Boolean = startLoad()

    override fun startAutoReload() {
        autoReload = true
        startLoad()
        // Without a resumed activity, the timer waits for onResume to start it.
        if (isActivityResumed()) reloadTimer.start()
    }

    override fun stopAutoReload() {
        autoReload = false
        reloadTimer.stop()
    }

    override fun applyPlacementConfig(placementConfig: PlacementConfig?) {
        super.applyPlacementConfig(placementConfig)
        // Example: no setting, 0 or a negative value falls back to 30 seconds, while 45 gives 45
        // 000 ms.
        val seconds = placementConfig?.bannerReloadInterval?.takeIf { it > 0 } ?: DEFAULT_RELOAD_SECONDS
        reloadTimer.interval = seconds * 1000L
    }

    override fun onResume(activity: Activity) {
        super.onResume(activity)
        resumeAd(shownAd, activity)
        if (autoReload) {
            // On resume, a first banner loads at once when none is shown, rather than after a full
            // interval.
            if (!hasAd()) startLoad()
            reloadTimer.start()
        }
    }

    override fun onPause() {
        super.onPause()
        shownAd?.pause()
        reloadTimer.stop()
    }

    override fun loadAd(ad: Ad, activity: Activity, config: AdConfig, waterfallId: String) =
        (ad as BannerAd).load(activity, config, size ?: BannerSize.MultipleSizes, null, waterfallId)

    /**
     * A banner past the frequency cap is dropped instead of shown.
     */
    override fun onAdLoadedInternal(ad: Ad) {
        val bannerAd = ad as BannerAd
        val view = bannerAd.getBannerView()
        // A rejected banner leaves the current one in place and uncounted.
        if (view == null || frequencyCappingHandler.isImpressionFrequencyCapReached) {
            bannerAd.unload()
            return
        }
        bannerFrame.removeAllViews()
        shownAd?.unload()
        shownAd = bannerAd
        (view.parent as? ViewGroup)?.removeView(view)
        val customSize = bannerAd.getCustomSize()
        // Example: a custom size of 320 by 50 dp becomes pixels through Utils.convertDpToPixel;
        // without a custom size the view wraps its content, centred.
        val params = if (customSize != null) {
            FrameLayout.LayoutParams(dimension(customSize.width), dimension(customSize.height), Gravity.CENTER)
        } else {
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        }
        bannerFrame.addView(view, params)
        statisticsListener?.countedAdSpace()
        countImpression(bannerAd)
        listener?.onHaveAd(this)
    }

    /**
     * Layout constants (negative) pass as they are; sizes are in dp.
     */
    private fun dimension(value: Int) = if (value < 0) value else Utils.convertDpToPixel(applicationContext, value)

    override fun onNoAdAvailable() {
        listener?.onNoAd(this)
    }

    override fun destroy() {
        stopAutoReload()
        bannerFrame.removeAllViews()
        shownAd?.unload()
        shownAd = null
        super.destroy()
    }

    override val debugInfo: PlacementDebugInfo
        get() = PlacementDebugInfo(
            placementName = name,
            placementType = "StickyBannerPlacement",
            activeFrequencyCapping = frequencyCappingHandler.debugInfo,
            bannerAutoReloadInterval = if (autoReload) reloadTimer.interval / 1000 else 0,
            initialDelay = 0,
            remainingTime = reloadTimer.remainingTime,
            loadedAdNetworkName = shownAd?.config?.network?.name ?: "",
            isLoadingNewAd = isLoading
        )

    companion object {
        const val DEFAULT_RELOAD_SECONDS = 30
    }
}
