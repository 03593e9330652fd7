/*
 * Keeps at most one loaded interstitial and, separately, the one on screen. The base class's
 * startLoad fills loadedAd through onAdLoadedInternal, and show moves that ad to adOnScreen and
 * lastShownAd. With auto-reload, the next load waits until the screen is closed, either by
 * onAdDismissed or by a resume that follows onPauseForAd. A load that found nothing arms
 * retryTimer. destroy stops the timer and unloads both held ads.
 */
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
 * Interstitial placement. With auto-reload it loads again once each shown ad is closed, and after a
 * load that found no ad it tries again after [RETRY_MILLIS].
 */
internal open class FullscreenPlacementImplementation(name: String) : PlacementImplementation(name, null), FullscreenPlacement {

    override val adType = AdType.FULLSCREEN

    override var listener: FullscreenPlacementListener? = null

    private var loadedAd: FullscreenAd? = null
    private var lastShownAd: FullscreenAd? = null

    /**
     * The shown ad until its screen is closed, so that its reports (shown, reward, closed) still
     * reach the placement.
     */
    private var adOnScreen: FullscreenAd? = null
    private var autoReload = false
    private var pausedForAd = false
    /**
     * The callback checks autoReload and hasAd again, because a stop or a successful load may come
     * between arming the timer and its firing.
     */
    private val retryTimer = Timer(RETRY_MILLIS, { if (autoReload && !hasAd()) startLoad() }, false, false)

    /**
     * loadAd reads this for each ad at load time, so a change applies from the next load on and
     * never to an ad already loaded.
     */
    var videoAdsMuted = false
        private set

    fun muteVideoAds(mute: Boolean) {
        videoAdsMuted = mute
    }

    override fun hasAd() = loadedAd != null

    /**
     * No load starts while an ad waits to be shown. Otherwise the result is startLoad's, which is
     * false only when a load is already running.
     */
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
     * The shown ad is let go when its screen is closed, and only then, with auto-reload, does the
     * next ad load: several networks refuse a second load of the same id while one is on screen.
     */
    override fun show(): Boolean {
        val ad = loadedAd ?: return false
        // A capped placement keeps its loaded ad for a later call, and nothing is counted.
        if (frequencyCappingHandler.isImpressionFrequencyCapReached) return false
        // The ad space is counted before the show attempt, so a show the ad refuses still counts
        // as an ad space.
        statisticsListener?.countedAdSpace()
        if (!ad.show()) return false
        // The ad leaves loadedAd only after a successful show; a refused show leaves it there for
        // another try.
        loadedAd = null
        lastShownAd = ad
        countImpression(ad)
        // An earlier ad still marked as on screen, whose close never came, is unloaded before the
        // new one takes its place.
        releaseAdOnScreen()
        adOnScreen = ad
        return true
    }

    override fun loadAd(ad: Ad, activity: Activity, config: AdConfig, waterfallId: String): Boolean {
        val fullscreenAd = ad as FullscreenAd
        fullscreenAd.isMuteVideoAds = videoAdsMuted
        return fullscreenAd.load(activity, config, waterfallId)
    }

    override fun onAdLoadedInternal(ad: Ad) {
        loadedAd = ad as FullscreenAd
        listener?.onHaveAd(this)
    }

    override fun onNoAdAvailable() {
        listener?.onNoAd(this)
        if (autoReload) retryTimer.start()
    }

    override fun onAdExpired(ad: Ad) {
        // Only the waiting ad matters; an expiry report from an ad already shown or replaced is
        // ignored.
        if (ad !== loadedAd) return
        loadedAd = null
        ad.unload()
        if (autoReload) startLoad()
    }

    override fun onPauseForAd(ad: Ad) {
        pausedForAd = true
        listener?.onPauseForAd(this)
    }

    /**
     * The app is back from the ad when the network says the ad was dismissed or, for networks
     * that do not, on the next resume.
     */
    override fun onAdDismissed(ad: Ad) {
        resumeAfterAd()
        // closeAdOnScreen is what starts the auto-reload load; a dismissal from any other ad only
        // ends the pause.
        if (ad === adOnScreen) closeAdOnScreen()
    }

    override fun onResume(activity: Activity) {
        super.onResume(activity)
        resumeAd(loadedAd, activity)
        // Example: a network pauses the app, so pausedForAd is true, but never reports the
        // dismissal; the next onResume closes the on-screen ad and so starts the auto-reload.
        if (pausedForAd) closeAdOnScreen()
        resumeAfterAd()
    }

    override fun onPause() {
        super.onPause()
        loadedAd?.pause()
    }

    private fun closeAdOnScreen() {
        releaseAdOnScreen()
        // hasAd prevents a second load when reload() already brought an ad while the previous one
        // was on screen.
        if (autoReload && !hasAd()) startLoad()
    }

    private fun resumeAfterAd() {
        if (pausedForAd) {
            pausedForAd = false
            listener?.onResumeAfterAd(this)
        }
    }

    private fun releaseAdOnScreen() {
        adOnScreen?.unload()
        adOnScreen = null
    }

    override fun destroy() {
        stopAutoReload()
        loadedAd?.unload()
        releaseAdOnScreen()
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
        // 30 000 ms, that is 30 seconds, between a no-fill and the next auto-reload try.
        const val RETRY_MILLIS = 30_000L
    }
}
