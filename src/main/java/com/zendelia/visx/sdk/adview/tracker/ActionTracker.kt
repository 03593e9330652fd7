/*
 * Declares callbacks only, with no default bodies, so every implementation must provide all of
 * them. The request, response, loading and sticky-ad callbacks name the VisxAdManager they
 * concern, so one tracker can tell placements apart. The others carry only event data, such as a
 * size, an effect name or a success flag, or nothing at all.
 */
package com.zendelia.visx.sdk.adview.tracker

import com.zendelia.visx.sdk.VisxAdManager

/**
 * The ad's life-cycle callbacks, as the publisher (and the SDK's internal tracker) receive them.
 */
interface ActionTracker {
    fun onAdRequestStarted(visxAdManager: VisxAdManager)
    fun onAdResponseReceived(visxAdManager: VisxAdManager, price: Double, currency: String)
    fun onAdLoadingStarted(visxAdManager: VisxAdManager)
    fun onAdLoadingFinished(visxAdManager: VisxAdManager, message: String)
    fun onAdLoadingFailed(visxAdManager: VisxAdManager, message: String, errorCode: Int, fatal: Boolean)
    fun onEffectChange(effect: String)
    fun onVideoFinished()
    fun onLandingPageOpened(success: Boolean)
    fun onAdLeftApplication()
    fun onAdResumeApplication()
    fun onAdClosed()
    fun onAdClicked()
    fun onAdSizeChanged(width: Int, height: Int)
    fun onAdViewable()
    fun onInterstitialWillBeClosed()
    fun onInterstitialClosed()
    fun stickyAdWillBeClosed(visxAdManager: VisxAdManager)
    fun stickyAdClosed(visxAdManager: VisxAdManager)
    fun stickyAdOpened(visxAdManager: VisxAdManager)
}
