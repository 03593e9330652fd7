/*
 * Receives ad server replies and SDK callbacks for one AdManager. It forwards some events to the
 * manager's own actionTracker, only logs others, and updates manager state. handleAdResponse
 * routes a raw reply by content type: HTML is stored and, outside header bidding, set up in the ad
 * view, while JSON builds an interstitial holder. Empty, null or unknown replies go to
 * onAdLoadingFailed, which spends manager.remainingTries and keeps at most one pending retry on
 * mainHandler. onAdLoadingFinished pushes placement size and effect into the ad view's JavaScript,
 * schedules expiration, records environment values and shows a pending interstitial.
 */
package app.quanorel

import android.util.Log
import com.zendelia.visx.sdk.VisxAdManager
import com.zendelia.visx.sdk.adview.tracker.ActionTracker
import visx.manager.AdManager
import interstitial.InterstitialHolder
import interstitial.InterstitialResponseParser
import app.ui.AdManagerHelper
import logging.LogLevel
import logging.LogTarget
import logging.Logger
import model.InterstitialResponse
import org.json.JSONException
import org.json.JSONObject
import app.network.RefreshTask
import takeover.ScrollNudger
import visx.javascript.PlacementBridge
import app.ads.json.ExpirationTimeoutHelper
import app.ads.json.JsonEnvironment
import app.ads.json.LogSizeLimit

/**
 * Some events are forwarded to manager.actionTracker. Others are only logged or update manager
 * state.
 */
class InternalActionTrackerImpl(
    val manager: AdManager,
) : ActionTracker  {

    /**
     * Holds the last non-empty effect passed on by onEffectChange; it starts empty, so the first
     * non-empty effect passes the repeat check.
     */
    var lastEffect: String = ""
    /**
     * Set true once onAdSizeChanged reports a positive width and height; nothing in this class
     * sets it back to false.
     */
    var sizeKnown: Boolean = false

    /**
     * Sends a DEBUG entry to both console and remote logging, tagged with TAG and this manager;
     * most callbacks below use it instead of forwarding.
     */
    private fun logEvent(
        message: String,
        methodName: String,
    ) {
        Logger.log(LogTarget.CONSOLE_REMOTE_LOGGING, TAG, message, LogLevel.DEBUG, methodName, manager)
    }

    /**
     * Entry point for a raw ad server reply. A null body and an empty body both become non-fatal
     * failures (codes 102 and 202), so onAdLoadingFailed may schedule a retry. The content type is
     * then matched by exact string, so a value with parameters such as "text/html; charset=utf-8"
     * falls into the fatal unrecognized branch.
     */
    fun handleAdResponse(adHtml: String?, contentType: String) {
        if (adHtml == null) {
            onAdLoadingFailed(
                manager,
                "VIS.X: Ad was requested, but server has responded with HTTP Status Code 5xx. Try again later. Additional info: Ad server response null",
                102,
                false,
            )
            Logger.log(
                LogTarget.CONSOLE,
                TAG,
                "VIS.X: Ad was requested, but server has responded with HTTP Status Code 5xx. Try again later. Additional info: Ad server response null",
                LogLevel.INFO,
                "onAdResponseReceived",
                manager,
            )
            return
        } else if (adHtml.isEmpty()) {
            onAdLoadingFailed(
                manager,
                "VIS.X: There is no ad to show.",
                202,
                false,
            )
            Logger.log(
                LogTarget.CONSOLE,
                TAG,
                "VIS.X: There is no ad to show.",
                LogLevel.DEBUG,
                "onAdResponseReceived",
                manager,
            )
            return
        }
        // A parse error here is only printed, so no failure callback fires and no retry is
        // scheduled.
        if (contentType == "application/json") {
            try {
                val response: InterstitialResponse = InterstitialResponseParser.parse(adHtml)
                val jsonElements = response.items
                // The old content is cleared and the web view client reset only when the response
                // has items; an empty item list leaves the current ad and holder untouched.
                if (jsonElements != null && !jsonElements.isEmpty()) {
                    val adManager = manager
                    adManager.adContainer?.removeAllViews()
                    adManager.adWebViewClient.reset()
                    val internalTracker = adManager.actionTracker
                    // The holder receives both the internal trackerImpl and the publisher-facing
                    // actionTracker.
                    adManager.interstitialHolder = InterstitialHolder(response, adManager, adManager.trackerImpl, internalTracker)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        } else if (contentType == "text/html") {
            val adManager = manager
            // With header bidding the HTML is only stored and the reply reported; unlike the other
            // branch, setupAdView is not called here.
            if (adManager.headerBiddingEnabled) {
                adManager.adHtml = adHtml
                val tracker = adManager.actionTracker
                // No price is known at this point, so NaN is reported with a fixed "EUR" currency.
                tracker.onAdResponseReceived(manager, Double.NaN, "EUR")
                Logger.log(
                    LogTarget.CONSOLE_REMOTE_LOGGING,
                    TAG,
                    "AdResponseReceived VIS.X SDK HeaderBidding enabled with price: ${null as Any?} currency: ",
                    LogLevel.DEBUG,
                    "onAdResponseReceived",
                    manager,
                )
            } else {
                val trackerNormal = adManager.actionTracker
                trackerNormal.onAdResponseReceived(manager, Double.NaN, "EUR")
                Logger.log(
                    LogTarget.CONSOLE_REMOTE_LOGGING,
                    TAG,
                    "AdResponseReceived",
                    LogLevel.DEBUG,
                    "onAdResponseReceived",
                    manager,
                )
                adManager.adHtml = adHtml
                // Without a container the HTML stays stored and setupAdView is not called.
                if (adManager.adContainer != null) {
                    // Both Error and Exception from setupAdView are caught and logged as warnings,
                    // so a rendering crash neither propagates nor reaches onAdLoadingFailed.
                    try {
                        adManager.setupAdView()
                    } catch (e: Error) {
                        val errorStackTrace = Log.getStackTraceString(e)
                        Logger.log(
                            LogTarget.CONSOLE_REMOTE_LOGGING,
                            TAG,
                            "AdViewFailedWithException : $errorStackTrace",
                            LogLevel.WARNING,
                            "initRenderAd",
                            manager,
                        )
                    } catch (e: Exception) {
                        val errorStackTrace = Log.getStackTraceString(e)
                        Logger.log(
                            LogTarget.CONSOLE_REMOTE_LOGGING,
                            TAG,
                            "AdViewFailedWithException : $errorStackTrace",
                            LogLevel.WARNING,
                            "initRenderAd",
                            manager,
                        )
                    }
                }
            }
        } else {
            // Any other content type is reported as fatal, which ends retries whatever
            // remainingTries holds.
            onAdLoadingFailed(
                manager,
                "VIS.X: Ad response has failed due to an exception. See stack trace for additional information. VIS.X SDK Content type of the response not recognized",
                200,
                true,
            )
        }
    }
    companion object {
        const val TAG = "InternalActionTrackerImpl"
    }

    /**
     * Forwards the SDK-supplied manager unchanged, whereas onAdRequestStarted forwards this
     * tracker's own manager.
     */
    override fun onAdLoadingStarted(visxAdManager: VisxAdManager) {
        manager.actionTracker.onAdLoadingStarted(visxAdManager)
    }

    override fun onAdRequestStarted(visxAdManager: VisxAdManager) {
        manager.actionTracker.onAdRequestStarted(manager)
        logEvent("AdRequestStarted", "onAdRequestStarted()")
    }

    /**
     * Only logged; the publisher tracker's onAdResponseReceived is called from handleAdResponse
     * instead.
     */
    override fun onAdResponseReceived(visxAdManager: VisxAdManager, price: Double, currency: String) {
        logEvent("Header Bidding - AdResponseReceived", "onAdResponseReceived")
    }

    /**
     * Drops empty effects and repeats. With lastEffect "A", a second "A" is ignored, while "B"
     * replaces lastEffect and is forwarded and logged.
     */
    override fun onEffectChange(effect: String) {
        if (effect.isNotEmpty() && effect != lastEffect) {
            lastEffect = effect
            manager.actionTracker.onEffectChange(effect)
            logEvent("EffectChange: $effect", "onEffectChange")
        }
    }

    override fun onVideoFinished() {
        logEvent("VideoFinished", "onVideoFinished")
    }

    override fun onLandingPageOpened(clickThroughUrl: Boolean) {
        logEvent("LandingPageOpened", "onLandingPageOpened")
    }

    override fun onAdLeftApplication() {
        logEvent("AdLeftApplication", "onAdLeftApplication")
    }

    override fun onAdResumeApplication() {
        logEvent("AdResumeApplication", "onAdResumeApplication")
    }

    /**
     * For interstitials, a close also runs onAdResumeApplication, which here only logs.
     */
    override fun onAdClosed() {
        logEvent("AdClosed", "onAdClosed")
        if (manager.interstitial) {
            onAdResumeApplication()
        }
    }

    override fun onAdClicked() {
        logEvent("AdClicked", "onAdClicked")
    }

    /**
     * Every change is logged, but only a positive width and height mark the size as known; a 0 by
     * 50 change is logged without setting sizeKnown.
     */
    override fun onAdSizeChanged(width: Int, height: Int) {
        if (height > 0 && width > 0) {
            sizeKnown = true
        }
        logEvent("SizeChange " + width + ":" + height, "onAdSizeChanged")
    }

    /**
     * Forwarded without logging.
     */
    override fun onAdViewable() {
        manager.actionTracker.onAdViewable()
    }

    override fun onInterstitialWillBeClosed() {
        logEvent("InterstitialWillBeClosed", "onInterstitialWillBeClosed")
    }

    override fun onInterstitialClosed() {
        logEvent("InterstitialClosed", "onInterstitialClosed")
    }

    /**
     * Central failure path. It first cancels any queued retry so that only one RefreshTask is
     * pending, then collapses the wrapper to 0 by 0 and spends one try, even for fatal errors.
     * Example with remainingTries 2: a non-fatal failure leaves 1 and posts a retry after 1000 ms;
     * the next failure leaves 0 and reports without retrying.
     */
    override fun onAdLoadingFailed(
        visxAdManager: VisxAdManager,
        message: String,
        errorCode: Int,
        fatal: Boolean,
    ) {
        // The publisher tracker receives this wrapped text, with its leading space and label, not
        // the raw message.
        val errorList = " Error message: $message"
        if (manager.retryRunnable != null) {
            manager.mainHandler.removeCallbacks(manager.retryRunnable!!)
        }
        AdManagerHelper.setSize(manager.wrapperView, 0, 0)
        if (manager.interstitial) {
            manager.failedToLoad = true
        }
        // Running out of tries is checked before the fatal flag; when both hold, the caller's
        // fatal value is passed on unchanged.
        manager.remainingTries--
        if (manager.remainingTries <= 0) {
            manager.actionTracker.onAdLoadingFailed(manager, errorList, errorCode, fatal)
            logEvent("AdLoadingFailed Maximum number of request tries exceeded, aborting. $errorList", "onAdLoadingFailed")
            return
        } else if (fatal) {
            manager.actionTracker.onAdLoadingFailed(manager, errorList, errorCode, true)
            logEvent(
                "AdLoadingFailed Additional info: $errorList",
                "onAdLoadingFailed",
            )
            return
        }
        val str: String = "Failed to load ad, waiting to start next try in 1 seconds.$errorList"
        Log.e("VISX-SDK", str)
        // The new task is kept in retryRunnable so the next failure can cancel it before posting
        // another.
        manager.retryRunnable = RefreshTask(manager)
        manager.mainHandler.postDelayed(manager.retryRunnable!!, 1000L)
        manager.actionTracker.onAdLoadingFailed(manager, errorList, errorCode, false)
        logEvent("AdLoadingFailed Additional info: $errorList", "onAdLoadingFailed")
    }

    /**
     * Runs once the creative has loaded. The effect and size go to PlacementBridge before the
     * publisher tracker is told; the ad view's JavaScript receives them afterwards.
     */
    override fun onAdLoadingFinished(visxAdManager: VisxAdManager, message: String) {
        val adManager = manager
        adManager.adWebViewClient.getMaxSize()
        // An empty effect label is reported as "none".
        val reportedEffect = if (adManager.effectLabel.isEmpty()) "none" else adManager.effectLabel
        PlacementBridge.setPlacementEffect(
            adManager,
            reportedEffect,
            adManager.adWidth.toString(),
            adManager.adHeight.toString(),
            adManager.adWidth.toString(),
            adManager.adHeight.toString(),
        )
        this.manager.actionTracker.onAdLoadingFinished(visxAdManager, message)
        val adViewContainer = this.manager.adContainer
        if (adViewContainer != null) {
            val adView = adManager.adView
            if (adView != null) {
                val placementWidth = adManager.adWidth.toString()
                val placementHeight = adManager.adHeight.toString()
                val containerWidth = adViewContainer.width.toString()
                val containerHeight = adViewContainer.height.toString()
                // The placement size fills both pairs only when LogSizeLimit.parseSize gives more
                // than 1 for each value. For example, 320 by 50 posts (320, 50, 320, 50), while a
                // width of 0 posts the placement numbers followed by the container's measured
                // width and height.
                if (LogSizeLimit.parseSize(placementHeight) > 1 && LogSizeLimit.parseSize(placementWidth) > 1) {
                    adView.postJavascript("mraid.initPlacementDimensions($placementWidth, $placementHeight, $placementWidth, $placementHeight);")
                } else {
                    adView.postJavascript("mraid.initPlacementDimensions($placementWidth, $placementHeight, $containerWidth, $containerHeight);")
                }
            }
        }
        if (adViewContainer != null) {
            val adView = adManager.adView
            if (adView != null) {
                // Uses the same "none" fallback as the bridge call above.
                val placementEffect = if (adManager.effectLabel.isNotEmpty()) adManager.effectLabel else "none"
                adView.postJavascript("mraid.initPlacementEffect('$placementEffect');")
            }
        }
        logEvent("AdLoadingFinished", "onAdLoadingFinished()")
        // The ad expires after 1800 s (30 minutes) for interstitials and after 900 s (15 minutes)
        // otherwise; when workHandler is null, no expiration task is scheduled.
        val delaySeconds = if (adManager.interstitial) 1800L else 900L
        adManager.workHandler?.postDelayed(ExpirationTimeoutHelper.createExpirationTask(this, adManager), delaySeconds * 1000)
        // An empty user agent is recorded when there is no ad view.
        manager.eventRecorder.putValue(JsonEnvironment.JsonCategory.DEVICE, "userAgent", manager.adView?.settings?.userAgentString ?: "")
        val publisherContainer = manager.wrapperView
        // Records the class name of the wrapper's parent; if the wrapper or its parent is null,
        // toString turns the null into the text "null".
        manager.eventRecorder.putValue(JsonEnvironment.JsonCategory.PLACEMENT, "publisherAdContainer", publisherContainer?.parent?.javaClass?.simpleName.toString())
        val maxSizeJson = JSONObject()
        maxSizeJson.put("width", manager.adWebViewClient.getMaxWidth())
        maxSizeJson.put("height", manager.adWebViewClient.getMaxHeight())
        manager.eventRecorder.putValue(JsonEnvironment.JsonCategory.CREATIVE, "maxSize", maxSizeJson)
        // A nudge is scheduled only when anchorView is set.
        manager.anchorView?.let { ScrollNudger.scheduleNudge(it) }
        // An interstitial is not shown again once interstitialShown is set.
        if (manager.interstitial && !manager.interstitialShown) {
            manager.showInterstitial()
        }
    }

    /**
     * Sticky ad events are accepted and ignored here, neither logged nor forwarded.
     */
    override fun stickyAdClosed(visxAdManager: VisxAdManager) {}
    override fun stickyAdOpened(visxAdManager: VisxAdManager) {}
    override fun stickyAdWillBeClosed(visxAdManager: VisxAdManager) {}
}
