package com.taltator.addapptr.internal

import android.app.Activity
import com.taltator.addapptr.AdType
import com.taltator.addapptr.FullscreenPlacement
import com.taltator.addapptr.FullscreenPlacementListener
import com.taltator.addapptr.internal.ad.Ad
import com.taltator.addapptr.internal.ad.FullscreenAd
import com.taltator.addapptr.internal.config.AdConfig
import com.taltator.addapptr.internal.module.Timer
import com.taltator.addapptr.internal.module.debugscreen.PlacementDebugInfo

/**
 * Interstitial placement. With auto-reload it loads again after each show, and after a load that
 * found no ad it tries again after [RETRY_MILLIS].
 */
internal open class FullscreenPlacementImplementation(name: String) : PlacementImplementation(name, null), FullscreenPlacement {

    override val adType = AdType.FULLSCREEN

    override var listener: FullscreenPlacementListener? = null

    private var loadedAd: FullscreenAd? = null
    private var lastShownAd: FullscreenAd? = null
    private var autoReload = false
    private var pausedForAd = false
    private val retryTimer = Timer(RETRY_MILLIS, { if (autoReload && !hasAd()) startLoad() }, false, false)

    var videoAdsMuted = false
        private set

    fun muteVideoAds(mute: Boolean) {
        videoAdsMuted = mute
    }

    override fun hasAd() = loadedAd != null

    override fun reload(): Boolean = if (hasAd()) false else startLoad()

    override fun startAutoReload() {
        autoReload = true
        if (!hasAd()) startLoad()
    }

    override fun stopAutoReload() {
        autoReload = false
        retryTimer.stop()
    }

    /**
     * The shown ad is let go at once, so that with auto-reload the next one can load while it is
     * on screen.
     */
    override fun show(): Boolean {
        val ad = loadedAd ?: return false
        if (frequencyCappingHandler.isImpressionFrequencyCapReached) return false
        statisticsListener?.countedAdSpace()
        if (!ad.show()) return false
        loadedAd = null
        lastShownAd = ad
        countImpression(ad)
        ad.unload()
        if (autoReload) startLoad()
        return true
    }

    override fun loadAd(ad: Ad, activity: Activity, config: AdConfig, waterfallId: String) =
        (ad as FullscreenAd).also { it.isMuteVideoAds = videoAdsMuted }.load(activity, config, waterfallId)

    override fun onAdLoadedInternal(ad: Ad) {
        loadedAd = ad as FullscreenAd
        listener?.onHaveAd(this)
    }

    override fun onNoAdAvailable() {
        listener?.onNoAd(this)
        if (autoReload) retryTimer.start()
    }

    override fun onAdExpired(ad: Ad) {
        if (ad !== loadedAd) return
        loadedAd = null
        ad.unload()
        if (autoReload) startLoad()
    }

    override fun onPauseForAd(ad: Ad) {
        pausedForAd = true
        listener?.onPauseForAd(this)
    }

    override fun onAdDismissed(ad: Ad) {
        if (pausedForAd) {
            pausedForAd = false
            listener?.onResumeAfterAd(this)
        }
    }

    override fun onResume(activity: Activity) {
        super.onResume(activity)
        if (pausedForAd) {
            pausedForAd = false
            listener?.onResumeAfterAd(this)
        }
    }

    override fun destroy() {
        stopAutoReload()
        loadedAd?.unload()
        loadedAd = null
        super.destroy()
    }

    override val debugInfo: PlacementDebugInfo
        get() = PlacementDebugInfo(
            placementName = name,
            placementType = "FullscreenPlacement",
            activeFrequencyCapping = frequencyCappingHandler.debugInfo,
            bannerAutoReloadInterval = 0,
            initialDelay = 0,
            remainingTime = retryTimer.remainingTime,
            loadedAdNetworkName = loadedAd?.config?.network?.name ?: "",
            isLoadingNewAd = isLoading,
            lastShownAdNetworkName = lastShownAd?.config?.network?.name
        )

    companion object {
        const val RETRY_MILLIS = 30_000L
    }
}
