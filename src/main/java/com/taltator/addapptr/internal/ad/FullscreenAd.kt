/*
 * Base class for interstitial and rewarded ads. load runs the shared start-and-check sequence with
 * the rule's adId and waterfall id. show hands over to the subclass only for a loaded ad. Two
 * protected notifiers let adapters report dismissal and earned rewards to the placement.
 */
package com.taltator.addapptr.internal.ad

import android.app.Activity
import com.taltator.addapptr.AATKitReward
import com.taltator.addapptr.internal.config.AdConfig

/**
 * An interstitial ad; loaded first, shown on the placement's request.
 */
abstract class FullscreenAd : Ad() {

    /**
     * Whether video ads should play without sound.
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

    /**
     * Called only from show and only while isLoaded is true; its result is what show returns.
     */
    protected abstract fun showInternal(): Boolean

    /**
     * For networks that report no return from their ad: tells the placement the ad was dismissed,
     * unless that was already reported.
     */
    protected fun fallbackNotifyListenerThatAdWasDismissed() {
        listener?.onAdDismissed(this)
    }

    /**
     * The reward may be null and is passed to the listener unchanged.
     */
    protected fun notifyListenerThatUserEarnedIncentive(reward: AATKitReward?) {
        listener?.onUserEarnedIncentive(this, reward)
    }
}
