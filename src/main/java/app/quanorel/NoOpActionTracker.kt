/*
 * Gives each ActionTracker callback it overrides an empty body, so it can stand wherever a tracker
 * is required while ignoring ad events. This covers response, loading, failure, click, size,
 * interstitial and sticky ad notifications, and nothing is logged, stored or forwarded.
 */
package app.quanorel

import com.zendelia.visx.sdk.VisxAdManager
import com.zendelia.visx.sdk.adview.tracker.ActionTracker

class NoOpActionTracker : ActionTracker {
    override fun onAdResponseReceived(visxAdManager: VisxAdManager, price: Double, currency: String) {}
    override fun onEffectChange(effect: String) {}
    override fun onVideoFinished() {}
    override fun onLandingPageOpened(success: Boolean) {}
    override fun onAdLeftApplication() {}
    override fun onAdResumeApplication() {}
    override fun onAdClosed() {}
    override fun onAdClicked() {}
    override fun onAdSizeChanged(width: Int, height: Int) {}
    override fun onAdViewable() {}

    override fun onInterstitialWillBeClosed() {}
    override fun onInterstitialClosed() {}

    override fun onAdLoadingStarted(visxAdManager: VisxAdManager) {}
    override fun onAdRequestStarted(visxAdManager: VisxAdManager) {}
    override fun onAdLoadingFinished(visxAdManager: VisxAdManager, message: String) {}
    /**
     * Failures are dropped as well, so no message, error code or fatal flag reaches anything, and
     * no retry or state change follows from here.
     */
    override fun onAdLoadingFailed(
        visxAdManager: VisxAdManager,
        message: String,
        errorCode: Int,
        fatal: Boolean
    ) {}

    override fun stickyAdWillBeClosed(visxAdManager: VisxAdManager) {}
    override fun stickyAdClosed(visxAdManager: VisxAdManager) {}
    override fun stickyAdOpened(visxAdManager: VisxAdManager) {}
}
