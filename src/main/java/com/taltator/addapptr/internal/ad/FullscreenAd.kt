package com.taltator.addapptr.internal.ad

import android.app.Activity
import com.taltator.addapptr.AATKitReward
import com.taltator.addapptr.internal.config.AdConfig

/**
 * An interstitial ad; loaded first, shown on the placement's request.
 */
abstract class FullscreenAd : Ad() {

    /**
     * Set by the placement before each load: video ads are to play muted.
     */
    var isMuteVideoAds = false
        internal set

    internal fun load(activity: Activity, config: AdConfig, waterfallId: String): Boolean {
        startLoading(activity, config)
        return loadStarted(loadInternal(activity, config.adId, waterfallId))
    }

    protected abstract fun loadInternal(activity: Activity, adId: String, waterfallId: String): Boolean

    /**
     * False when the ad is not loaded or the network could not show it.
     */
    fun show(): Boolean = isLoaded && showInternal()

    protected abstract fun showInternal(): Boolean

    /**
     * The network's own report that its screen was closed, for a placement whose activity did not
     * pause and resume around the ad.
     */
    protected fun fallbackNotifyListenerThatAdWasDismissed() {
        listener?.onAdDismissed(this)
    }

    protected fun notifyListenerThatUserEarnedIncentive(reward: AATKitReward?) {
        listener?.onUserEarnedIncentive(this, reward)
    }
}
