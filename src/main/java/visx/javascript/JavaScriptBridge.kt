/*
 * Exposes ad-control calls to the creative's JavaScript through @JavascriptInterface methods,
 * which run off the UI thread and hand work to the AdManager and the handler helpers. Nearly every
 * entry point first checks the active flag, which prepare() sets and disable() or dispose() clear;
 * when the check fails it logs and returns early, and getters then return an empty string instead
 * of JSON. Several calls share per-ad state kept in this bridge. getMaxSize() stores the max size
 * that visxSetPlacementDimension() compares against, and setResizeProperties() must succeed before
 * resize() has a handler to use. setExitApplicationAlertData() decides whether openInBrowser()
 * shows a leave dialog, and setExpandProperties() decides whether the close region is shown. Work
 * that touches views is posted to the main thread.
 */
package visx.javascript

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Point
import android.util.Log
import android.util.Size
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import calendar.CalendarEvent
import close.CloseRegionHelper
import com.zendelia.visx.sdk.adview.modal.VisxLandingPageModal
import common.LocationHelper
import app.ads.json.LogSizeLimit
import app.ads.json.JsonEnvironment
import app.ads.json.SizeMode
import visx.manager.AdManager
import app.ui.AdSizeUpdater
import app.ui.AdManagerHelper
import app.ui.AdPositionCalculator
import logging.LogConfig
import logging.LogLevel
import logging.LogTarget
import logging.Logger
import audio.MediaVolumeHelper
import model.AdState
import model.AlertParams
import model.ExpandProperties
import model.ResizeProperties
import app.mraid.handler.AdClickHandler
import app.mraid.handler.ExpandHandler
import app.mraid.handler.PlayVideoHandler
import app.mraid.handler.ResizeHandler
import app.mraid.handler.CloseHandler
import orientation.OrientationUtils
import qe.FeatureSupport
import takeover.CompanionHandler
import takeover.ReactiveScrollingHandler
import takeover.StickyAdHandler
import app.mraid.picture.StorePictureCommand
import util.LogHelper

/**
 * Holds only per-ad bridge state beside the shared AdManager. All fields start at zero, false or
 * null, except active, which starts true.
 */
class JavaScriptBridge(private val manager: AdManager) : MraidBridge {
    /**
     * Max width in dp as last reported to the creative. Only getMaxSize() writes it with a real
     * value, and reset() puts it back to 0. visxSetPlacementDimension() reads it for its size
     * check, so with no earlier getMaxSize() call the limit is 0.
     */
    private var maxWidth = 0
    /**
     * Max height in dp, with the same writer, reset and reader as maxWidth.
     */
    private var maxHeight = 0
    /**
     * Non-null only after setExitApplicationAlertData() with show "true" or "1". While set,
     * openInBrowser() shows a leave dialog instead of opening the URL at once.
     */
    private var exitAlertData: AlertParams? = null
    /**
     * Created by the first valid setResizeProperties() call and reused by later ones. resize(),
     * expand() and close() read it, and it is null until that first valid call.
     */
    private var resizeHandler: ResizeHandler? = null
    /**
     * Copied from the expand properties in setExpandProperties(). When true,
     * updateCloseButtonPosition() hides the close region.
     */
    private var useCustomClose = false
    /**
     * Gate that nearly every JavaScript entry point checks first. disable() and dispose() clear
     * it, and prepare() sets it again.
     */
    private var active = true
    /**
     * Split result of setLandingPageURLs(). It stays null until that call gets a non-empty string.
     */
    private var landingPageUrls: List<String>? = null
    /**
     * Built lazily by visxShowBrandedTakeoverSticky(). Its stickyOpen flag is read by the show and
     * hide calls and set again by visxRefreshPlacement().
     */
    private var brandedTakeoverSticky: CompanionHandler? = null

    companion object {
        /**
         * Log tag for this bridge's own Logger calls.
         */
        private const val tag = "JavaScriptBridge"

        // collapse the container wrapper
        private fun resetContainer(bridge: JavaScriptBridge) {
            // Called from openInAppView() inside runOnUiThread, because resizing a view must
            // happen on the main thread.
            val container = bridge.manager.wrapperView
            // Setting 0 by 0 collapses the wrapper, so the inline placement takes no space after
            // the landing page opens.
            AdManagerHelper.setSize(container, 0, 0)
        }

        // reset the placement size and notify the creative that the placement was closed
        fun notifyPlacementClosed(manager: AdManager) {
            // The resize is posted to the main handler because this can run on the JavaScript
            // bridge thread, which must not touch views. When either view is missing, the resize
            // is skipped, but the universal-ad event below still fires if an ad view exists.
            if (manager.adView != null && manager.adContainer != null) {
                manager.mainHandler.post { resetAdSize(manager) }
            }
            // fire success event for universal ads
            if (manager.isUniversalAd) {
                val visxAdView = manager.adView
                if (visxAdView != null) {
                    val params = HashMap<String, String>()
                    params["action"] = "visxClosePlacement"
                    visxAdView.fireEvent("success", params)
                }
            }
        }

        /**
         * Must run on the UI thread, which is why setCloseButtonPosition() wraps it in
         * runOnUiThread. It anchors the close region to the ad view's id and applies the manager
         * density as scale before laying it out.
         */
        fun updateCloseButtonPosition(bridge: JavaScriptBridge) {
            val manager = bridge.manager
            val position = manager.closeRegion
            val adView = manager.adView
            // When the close region or the ad view is missing, the failure is logged remotely and
            // no layout happens. Visibility is still set below.
            if (position == null || adView == null) {
                val logMessage =
                    "CloseButtonFailed : " + "CloseEventRegion and/or VisxAdView is null. Close button position not set"
                Logger.log(
                    LogTarget.REMOTE_ERROR,
                    CloseRegionHelper.TAG,
                    logMessage,
                    LogLevel.ERROR,
                    "setCloseButtonPosition",
                    manager
                )
            } else {
                val anchorId = adView.id
                val VisxScale = manager.density
                // anchorId and scale must be set before updateLayout() so the layout uses the
                // current anchor and density.
                position.anchorId = anchorId
                position.scale = VisxScale
                position.updateLayout()
            }
            // Visibility follows useCustomClose from setExpandProperties(). A creative that draws
            // its own close gets no region; otherwise the region is shown.
            val isVisible = !bridge.useCustomClose
            CloseRegionHelper.setCloseRegionVisible(bridge.manager, isVisible)
        }

        /**
         * Undoes an expanded or resized placement in three steps. The container goes back to
         * wrap_content, the web view is collapsed to 0 by 0, and a layout pass is forced. The
         * order matters: the container must wrap before the collapsed web view is measured, or the
         * old size could stay.
         */
        private fun resetAdSize(manager: AdManager) {
            // wrap the ad container
            AdManagerHelper.setSize(
                manager.adContainer,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // collapse the web view
            AdManagerHelper.setSize(manager.adView, 0, 0)
            // apply layout to keep things correct
            AdManagerHelper.updateLayout(manager)
        }
    }

    /* ----------------- UTILITY METHODS ------------------ */
    fun getMaxWidth(): Int {
        // Last max width in dp handed to the creative, or 0 before getMaxSize() or after reset().
        return maxWidth
    }

    fun getMaxHeight(): Int {
        // Last max height in dp, with the same 0 default as getMaxWidth().
        return maxHeight
    }

    fun clearExitAlertData() {
        // After this, openInBrowser() opens URLs without a leave dialog until the creative sets
        // alert data again.
        exitAlertData = null
    }

    fun disable() {
        // Only clears the flag. Any queued pendingTask keeps running; dispose() cancels it as
        // well.
        active = false
    }

    /** Forgets the max size last given to the creative. */
    fun reset() {
        maxWidth = 0
        maxHeight = 0
    }

    /** A task the bridge has queued for the ad (cancelled when the ad goes). */
    var pendingTask: java.util.TimerTask? = null

    /** Makes the bridge answer the creative again, for a newly loaded ad. */
    fun prepare() {
        // Only sets the flag. Sizes, alert data, handlers and the branded sticky left from the
        // previous ad stay until reset(), clearExitAlertData() or a new setter call.
        active = true
    }

    /** Stops answering the creative and drops the queued task. */
    fun dispose() {
        // The flag is cleared before the task is cancelled, so JavaScript calls that arrive
        // meanwhile are already refused.
        disable()
        pendingTask?.cancel()
        pendingTask = null
    }

    /**
     * Read-only view of active, checked by each JavaScript entry point.
     */
    val isActive: Boolean
        get() = active

    fun getLandingPageUrls(): List<String>? {
        // Null until setLandingPageURLs() receives a non-empty string. Later empty or null input
        // leaves the previous list in place.
        return landingPageUrls
    }

    /* ------------------ MRAID IMPLEMENTATION --------------------*/
    @JavascriptInterface
    override fun close() {
        // Needs both the ad view and the wrapper view. Without them nothing is tracked or closed,
        // and pending tasks are not cancelled.
        if (!isActive || manager.adView == null || manager.wrapperView == null) {
            LogHelper.logError(
                Logger,
                "JavaScriptBridge is not active " +
                        "OR some or all properties for mraid.close() are not valid",
                "msg",
                "VISX_SDK --->",
                "JavaScriptBridge is not active " +
                        "OR some or all properties for mraid.close() are not valid"
            )
            return
        }

        val manager: AdManager = manager
        // Copying the var field into a local lets the null check below smart-cast it, which Kotlin
        // does not allow on a mutable property.
        val resizeHandler = resizeHandler
        // A HIDDEN ad reports an error to the creative, but manager.cancelPendingTasks() below still runs.
        if (manager.mraidState === AdState.HIDDEN) {
            val visxAdView = manager.adView
            visxAdView?.fireWarningEvent("Ad already closed", "mraid.close()")
        } else {
            // Interstitial trackers are told before the state is handled, so they hear about the
            // close even if the close path later fails.
            if (manager.interstitial) {
                manager.actionTracker.onInterstitialWillBeClosed()
                manager.trackerImpl.onInterstitialWillBeClosed()
                manager.trackerImpl.onAdClosed()
            }
            // check current state and act accordingly
            val state = manager.mraidState
            // Each state has its own path. EXPANDED goes to ExpandHandler.expand and RESIZED asks
            // the resize handler to restore. DEFAULT hides the ad and resets the close region. Any
            // other state, such as loading, does nothing here except the task cancel below.
            if (state === AdState.EXPANDED) {
                ExpandHandler.expand(manager)
            } else if (state === AdState.RESIZED) {
                // The handler exists only after a valid setResizeProperties() call. Without it, a
                // resized ad is only logged and stays resized.
                if (resizeHandler != null) {
                    resizeHandler.requestRestore()
                } else {
                    LogHelper.logError(
                        Logger,
                        "ResizeHandler is null",
                        "msg",
                        "VISX_SDK --->",
                        "ResizeHandler is null"
                    )
                }
            } else if (state === AdState.DEFAULT) {
                manager.hideAd()
                CloseRegionHelper.resetDefault(manager)
            }
        }

        // reset manager
        manager.cancelPendingTasks()
    }

    /**
     * Every null argument becomes "" before being passed on. The created CalendarEvent is not kept
     * by this bridge.
     */
    @JavascriptInterface
    override fun createCalendarEvent(
        event_title: String?,
        event_description: String?,
        location: String?,
        transparency: String?,
        status: String?,
        start_date: String?,
        end_date: String?,
        day_frequency: String?,
        counting: String?,
        frequency_by_day: String?
    ) {
        // An inactive bridge or a missing ad view only produces a remote INFO log, with no event
        // back to the creative.
        if (!isActive || manager.adView == null) {
            val param = LogConfig.byName
            Logger.log(
                LogTarget.REMOTE_LOGGING, tag, "MraidCreateCalenderFailed" +
                        " : JavaScriptBridge is not active " +
                        "OR some or all properties for mraid.createCalendarEvent() are not valid",
                LogLevel.INFO, "createCalendarEvent", manager
            )
            return
        }
        CalendarEvent(
            manager, event_title ?: "", event_description ?: "",
            location ?: "", transparency ?: "", status ?: "",
            start_date ?: "", end_date ?: "", day_frequency ?: "",
            counting ?: "", frequency_by_day ?: ""
        )
    }

    @JavascriptInterface
    override fun expand() {
        // Refused calls are logged remotely at NOTICE level. No failure event is fired here.
        if (!isActive) {
            val param = LogConfig.byName
            Logger.log(
                LogTarget.REMOTE_LOGGING,
                tag,
                "MraidExpandFailed" + " Error: JavaScriptBridge is not active",
                LogLevel.NOTICE,
                "expand",
                manager
            )
            return
        }

        // get main objects and state
        val manager = manager
        val visxAdView = manager.adView
        val resizeHandler = resizeHandler
        val state = manager.mraidState
        // Refusals are checked in a fixed order: universal, then interstitial, then sticky, then
        // state. The first match chooses the message; an ad that is both universal and sticky gets
        // the universal message. The three ad-type refusals also warn the creative, while EXPANDED
        // or HIDDEN only reports onExpandFailed.
        if (manager.interstitial || manager.isUniversalAd || manager.stickyEnabled || state === AdState.EXPANDED || state === AdState.HIDDEN) {
            if (manager.isUniversalAd) {
                ExpandHandler.onExpandFailed(manager, "Cannot expand due to Ad is universal")
                manager.adView?.fireWarningEvent("Expand is not supported for " + "Universal Creative",
                    "mraid.expand()")
                return
            }
            if (manager.interstitial) {
                ExpandHandler.onExpandFailed(
                    manager,
                    "Cannot expand due to Ad is interstitial"
                )
                manager.adView?.fireWarningEvent("Expand is not supported for " + "Interstitial Creative",
                    "mraid.expand()")
                return
            }
            if (manager.stickyEnabled) {
                ExpandHandler.onExpandFailed(manager, "Cannot expand due to Ad is sticky")
                manager.adView?.fireWarningEvent("Expand is not supported for " + "Sticky creative",
                    "mraid.expand()")
                return
            }
            ExpandHandler.onExpandFailed(
                manager,
                "Cannot expand due to: Ad is already expanded or ad is closed"
            )
            return
        }
        // reset previous expand stuff
        manager.cancelPendingTasks()
        ExpandHandler.expandFromResize(manager, visxAdView, resizeHandler)
    }

    /**
     * Returns the caller's own argument unchanged while active. When inactive it returns "" and
     * logs the refusal.
     */
    @JavascriptInterface
    override fun getAbsoluteScreenSize(result: String?): String? {
        var result = result
        if (!isActive) {
            LogHelper.logError(
                Logger,
                "JavaScriptBridge is not active " +
                        "OR some or all properties for mraid.getAbsoluteScreenSize() are not valid",
                "msg",
                "VISX_SDK --->",
                "JavaScriptBridge is not active " +
                        "OR some or all properties for mraid.getAbsoluteScreenSize() are not valid"
            )
            result = ""
        }
        return result
    }

    @JavascriptInterface
    fun getCurrentAppOrientation(): String? {
        // Stays "" when inactive, so the creative gets an empty string instead of JSON.
        var str = ""
        if (isActive) {
            // Builds JSON whose "locked" is fixed at false, with the orientation text from
            // OrientationUtils for the manager's context.
            str = "{\"orientation\":\" " + OrientationUtils.getOrientation(
                manager.context
            ) + "\", \"locked\": false}"
        } else {
            LogHelper.logError(
                Logger,
                "JavaScriptBridge is not active " +
                        "OR visxAdManager for mraid.getCurrentAppOrientation() is null",
                "msg",
                "VISX_SDK --->",
                "JavaScriptBridge is not active " +
                        "OR visxAdManager for mraid.getCurrentAppOrientation() is null"
            )
        }
        return str
    }

    @JavascriptInterface
    override fun getCurrentPosition(): String {
        var result = ""
        // get positions and update result
        if (isActive && manager.adView != null && manager.adContainer != null) {
            // x and y come from the ad's offset relative to its placement, as AdPositionCalculator
            // reports it.
            val x = AdPositionCalculator.getAdOffset(manager).x
            val y = AdPositionCalculator.getAdOffset(manager).y
            // Each call also sets the exposure tracker's viewableRatio to -1.0, if the tracker
            // exists.
            manager.adView?.exposureThread?.tracker?.viewableRatio = -1.0
            // Width and height are the ad container's pixel size passed through pxToDp, with 0
            // used when the container is gone.
            val width = AdPositionCalculator.pxToDp(manager.adContainer?.width ?: 0, manager.context)
            val height = AdPositionCalculator.pxToDp(manager.adContainer?.height ?: 0, manager.context)
            val size = Size(width, height)
            manager.adView?.exposureThread?.tracker?.viewableRatio = -1.0
            val screenWidth = AdPositionCalculator.pxToDp(manager.adContainer?.width ?: 0, manager.context)
            val screenHeight = AdPositionCalculator.pxToDp(manager.adContainer?.height ?: 0, manager.context)
            // Output format example: pxToDp values 360 and 100 with an offset of (10, 20) give {
            // "x" : 10 , "y" : 20 , "width" : 360 , "height" : 100 }.
            result = ("{ \"x\" : " + x + " , \"y\" : " + y + " , "
                    + "\"width\" : " + size.width + " , \"height\" : "
                    + Size(screenWidth, screenHeight).height + " }")
        }
        // An empty result can only come from the failed guard above, so it doubles as the failure
        // signal for logging.
        if (result == "") {
            LogHelper.logError(
                Logger,
                "JavaScriptBridge is not active " +
                        "OR some or all properties for mraid.getCurrentPosition() are not valid",
                "msg",
                "VISX_SDK --->",
                "JavaScriptBridge is not active " +
                        "OR some or all properties for mraid.getCurrentPosition() are not valid"
            )
        }
        return result
    }

    @get:JavascriptInterface
    val location: String
        get() {
            // Three outcomes are possible: "" when inactive, "-1" when there is no usable fix, or
            // a JSON object.
            var result = ""
            if (isActive) {
                // Refreshes the helper before reading, so the values returned are the ones just
                // fetched for this context.
                LocationHelper.refresh(manager.context)
                // Latitude or longitude equal to -999.9 is handled like a missing fix and gives
                // "-1". "ipservice" is always -1 in the JSON.
                result =
                    if (LocationHelper.hasFix && LocationHelper.latitude != -999.9 && LocationHelper.longitude != -999.9) {
                        "{\"lat\":" + LocationHelper.latitude + ", \"lon\": " + LocationHelper.longitude + ", " +
                                "\"type\": \"" + LocationHelper.fixType + "\", " +
                                "\"accuracy\": " + LocationHelper.accuracy + ", " +
                                "\"lastfix\": " + LocationHelper.lastFix + ", " +
                                "\"ipservice\": -1}"
                    } else {
                        "-1"
                    }
            } else {
                LogHelper.logError(
                    Logger,
                    "JavaScriptBridge is not active for mraid.getLocation()",
                    "msg",
                    "VISX_SDK --->",
                    "JavaScriptBridge is not active for mraid.getLocation()"
                )
            }
            return result
        }

    @JavascriptInterface
    override fun getMaxSize(): String {
        var result = ""
        // get max size and update result
        if (isActive) {
            // With an API-provided size, the manager's ad size is overwritten from baseAdSize and
            // aspectWidth. The layout is refreshed, and the event recorder notes the API_RAW size
            // mode.
            if (manager.hasApiSize) {
                // use the API provided raw size
                manager.adWidth = manager.baseAdSize
                manager.adHeight = manager.aspectWidth
                AdManagerHelper.updateLayout(manager)
                maxWidth = AdPositionCalculator.pxToDp(manager.baseAdSize, manager.context)
                maxHeight = AdPositionCalculator.pxToDp(manager.aspectWidth, manager.context)
                manager.eventRecorder.putValue(
                    JsonEnvironment.JsonCategory.PLACEMENT,
                    "actualSizeModifier",
                    SizeMode.API_RAW.name
                )
            } else {
                // calculate default size of the screen
                val size = AdPositionCalculator.getAdSize(manager)
                maxWidth = AdPositionCalculator.pxToDp(size.width, manager.context)
                // explicitHeight of -1 means the computed height is used. Any other value is
                // returned as given, without pxToDp conversion.
                maxHeight = if (manager.explicitHeight == -1) {
                    AdPositionCalculator.pxToDp(size.height, manager.context)
                } else {
                    manager.explicitHeight
                }
            }
            // These maxWidth and maxHeight values are what visxSetPlacementDimension() later
            // compares against. For example, 320 and 50 give {"width":320, "height": 50}.
            result = "{\"width\":" + maxWidth + ", \"height\": " + maxHeight + "}"
        } else {
            LogHelper.logError(
                Logger,
                "JavaScriptBridge is not active " +
                        "OR some or all properties for mraid.getMaxSize() are not valid",
                "msg",
                "VISX_SDK --->",
                "JavaScriptBridge is not active " +
                        "OR some or all properties for mraid.getMaxSize() are not valid"
            )
        }
        return result
    }

    @SuppressLint("NewApi")
    @JavascriptInterface
    override fun getScreenSize(): String {
        var result = ""
        // get display screen size in pixels
        if (isActive && manager.activity != null) {
            // Needs an activity, because the display is looked up from it. The !! holds since the
            // same condition just checked it for null.
            val display = AdPositionCalculator.getDefaultDisplay(manager.activity!!)
            val point = Point()
            // If no display is found, point stays (0, 0) and that zero size is what gets converted
            // and reported.
            if (display != null) {
                // getRealSize gives the full display size, including areas such as system bars.
                display.getRealSize(point)
            }
            // convert to dp and update result
            point.x = AdPositionCalculator.pxToDp(point.x, manager.context)
            point.y = AdPositionCalculator.pxToDp(point.y, manager.context)
            result = "{\"width\":" + point.x + ", \"height\": " + point.y + "}"
        } else {
            LogHelper.logError(
                Logger,
                "JavaScriptBridge is not active " +
                        "OR some or all properties for mraid.getScreenSize() are not valid",
                "msg",
                "VISX_SDK --->",
                "JavaScriptBridge is not active " +
                        "OR some or all properties for mraid.getScreenSize() are not valid"
            )
        }
        return result
    }

    @JavascriptInterface
    fun initAudioVolumeChange() {
        // Needs an active bridge and an ad view. Either failure reaches the same log after the if.
        if (isActive) {
            val manager = manager
            val visxAdView = manager.adView
            if (visxAdView != null) {
                val context = visxAdView.context
                val volume = MediaVolumeHelper.getDeviceVolume(context, manager)
                // Pushes the current device volume into the page as a call to
                // mraid.audioVolumeChange. The creative gets the value as an event instead of a
                // return value.
                visxAdView.postJavascript("mraid.audioVolumeChange($volume);")
                return
            }
        }
        LogHelper.logError(
            Logger,
            "JavaScriptBridge is not active for mraid.initAudioVolumeChangeEvent()",
            "msg",
            "VISX_SDK --->",
            "JavaScriptBridge is not active for mraid.initAudioVolumeChangeEvent()"
        )
    }

    @JavascriptInterface
    fun logMessage(message: String?) {
        // Creative messages go only to the verbose local log, never to the remote target.
        if (isActive) {
            Logger.verbose(
                tag,
                "HAGANQ = $message"
            )
        } else {
            Logger.verbose(
                tag, "JavaScriptBridge is not active " +
                        "for mraid.logMessage()"
            )
        }
    }

    @JavascriptInterface
    fun open(url: String?) {
        if (isActive) {
            // Delegates to openInBrowser, which checks the active flag again and also rejects
            // empty URLs.
            openInBrowser(url)
        } else {
            Logger.log(
                LogTarget.CONSOLE_REMOTE_LOGGING,
                tag,
                "MraidOpenFailed  Additional info:  JavaScriptBridge is not active",
                LogLevel.DEBUG,
                "open()",
                manager
            )
        }
    }

    @JavascriptInterface
    override fun openInAppView(_url: String?) {
        // Null becomes "", so the emptiness check below covers both null and empty input.
        var url: String = _url ?: ""
        // check if url is valid
        if (!isActive || url.isEmpty()) {
            LogHelper.logError(
                Logger,
                "JavaScriptBridge is not active " +
                        "OR some or all properties for mraid.openInAppView() are not valid",
                "msg",
                "VISX_SDK --->",
                "JavaScriptBridge is not active " +
                        "OR some or all properties for mraid.openInAppView() are not valid"
            )
            return
        }

        // let adTracker know about ad click
        manager.actionTracker.onAdClicked()
        manager.trackerImpl.onAdClicked()
        // reset interstitial if opened from interstitial
        if (manager.interstitial) {
            manager.actionTracker.onInterstitialWillBeClosed()
            manager.trackerImpl.onInterstitialWillBeClosed()
            // inform client that ad is finished!
            notifyPlacementClosed(manager)
        }
        // allow only https urls
        if (!(url.startsWith("https://")
                    || url.startsWith("//"))
        ) {
            val s = "Provided url does not start with https:// or // -> $url"
            Logger.warn(s)
            return
        } else if (url.startsWith("//")) {
            // add https to '//' url
            url = "https:$url"
        }
        val context = manager.context
        try {
            // The landing page opens in its own activity, with the URL passed under the key
            // "url_key".
            val i = Intent(context, VisxLandingPageModal::class.java)
            i.putExtra("url_key", url)
            // FLAG_ACTIVITY_NEW_TASK lets the start work from a context that is not an Activity,
            // which Android requires in that case.
            i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(i)
        } catch (e: Exception) {
            Log.d("VISX_SDK --->", "VisxLandingPageModal start failed. ", e)
        }

        // let adTracker know about landingPage open
        manager.actionTracker.onLandingPageOpened(false)
        manager.trackerImpl.onLandingPageOpened(false)

        // collapse the container wrapper on the main thread
        manager.activity?.runOnUiThread {
            resetContainer(this@JavaScriptBridge)
        }
    }

    @JavascriptInterface
    override fun openInBrowser(url: String?) {
        // check if url is valid
        if (!isActive || url.isNullOrEmpty()) {
            LogHelper.logError(
                Logger,
                "JavaScriptBridge is not active " +
                        "OR some or all properties for mraid.openInBrowser() are not valid",
                "msg",
                "VISX_SDK --->",
                "JavaScriptBridge is not active " +
                        "OR some or all properties for mraid.openInBrowser() are not valid"
            )
            return
        }

        val manager: AdManager = manager
        val alertData = exitAlertData

        // let adTracker know about ad click
        manager.actionTracker.onAdClicked()
        manager.trackerImpl.onAdClicked()
        manager.trackerImpl.onAdClosed()
        // open with or without alert
        if (alertData != null) {
            AdClickHandler.showLeaveDialog(manager, alertData, url ?: "", true)
        } else {
            AdClickHandler.openUrl(manager, url ?: "", true)
        }
    }

    @JavascriptInterface
    override fun playVideo(url: String?) {
        if (isActive) {
            // Passes the URL through unchanged, null included. Checking it is left to
            // PlayVideoHandler.
            PlayVideoHandler.playVideo(manager, url)
        } else {
            val param = LogConfig.byName
            Logger.log(
                LogTarget.REMOTE_LOGGING,
                tag,
                "MraidPlayVideoFailed" + " : JavaScriptBridge is not active " +
                        "OR visxAdManager for mraid.playVideo() is null",
                LogLevel.INFO,
                "createCalendarEvent",
                manager
            )
        }
    }

    @JavascriptInterface
    override fun resize() {
        // Only a non-interstitial, non-universal, non-sticky ad on an active bridge gets to
        // resize. Everything else, an inactive bridge included, ends at the log and warning below.
        if (isActive) {
            if (!manager.interstitial && !manager.isUniversalAd && !manager.stickyEnabled) {
                // The handler exists only after a valid setResizeProperties(). Without it the call
                // is logged and the creative gets no event.
                if (resizeHandler != null) resizeHandler!!.calculateResize() else {
                    Logger.log(
                        LogTarget.REMOTE_LOGGING,
                        tag,
                        "{VisxLogEvent.MRAID_RESIZE_FAILED.message} Error: " +
                                "ResizeHandler not initialized. " +
                                "First use mraid.setResizeProperties, then call mraid.resize()",
                        LogLevel.NOTICE,
                        "resize",
                        manager
                    )
                }
                return
            }
        }
        val param = LogConfig.byName
        Logger.log(
            LogTarget.REMOTE_LOGGING,
            tag,
            "MraidResizeFailed" + " Error: Resize is not possible, " +
                    "Ad is Interstitial, Universal or Sticky",
            LogLevel.NOTICE,
            "resize",
            manager
        )
        manager.adView?.fireWarningEvent("Resize is not possible, " +
                "Ad is Interstitial, Universal or Sticky",
            "mraid.resize()")

    }

    @JavascriptInterface
    override fun setCloseButtonPosition(position: String?) {
        // Needs an activity, because the update is posted with runOnUiThread. The position is
        // taken from manager.closeRegion.
        if (!isActive || manager.activity == null) {
            LogHelper.logError(
                Logger,
                "JavaScriptBridge is not active " +
                        "OR some or all properties for mraid.setCloseButtonPosition() are not valid",
                "msg",
                "VISX_SDK --->",
                "JavaScriptBridge is not active " +
                        "OR some or all properties for mraid.setCloseButtonPosition() are not valid"
            )
            return
        }
        // update close button position on main thread
        manager.activity?.runOnUiThread {
            updateCloseButtonPosition(
                this@JavaScriptBridge
            )
        }
    }

    @JavascriptInterface
    override fun setExitApplicationAlertData(
        show: String?,
        titleButtonOne: String?,
        titleButtonTwo: String?,
        alertMSG: String?,
        validUrl: String?
    ) {
        if (isActive) {
            // Only "true" or "1" turns the dialog on. Any other value, such as "false", "yes" or
            // null, clears earlier alert data.
            exitAlertData = if (show != null && (show == "true" || show == "1")) {
                // Argument order is button one title, button two title, URL, then message. Nulls
                // become "".
                AlertParams(
                    titleButtonOne ?: "", titleButtonTwo ?: "", validUrl ?: "",
                    alertMSG ?: ""
                )
            } else {
                null
            }
        } else {
            LogHelper.logError(
                Logger,
                "JavaScriptBridge is not active " +
                        "OR visxAdManager for mraid.setExitApplicationAlertData() is not valid",
                "msg",
                "VISX_SDK --->",
                "JavaScriptBridge is not active " +
                        "OR visxAdManager for mraid.setExitApplicationAlertData() is not valid"
            )
        }
    }

    @JavascriptInterface
    override fun setExpandProperties(width: String?, height: String?, useCustomClose: String?) {
        // update expand properties and usecustomclose
        if (isActive) {
            // Width and height go through LogSizeLimit.parseSize. useCustomClose counts as true
            // only for "true" or "1".
            manager.expandProperties =
                ExpandProperties(LogSizeLimit.parseSize(width), LogSizeLimit.parseSize(height),
                    useCustomClose != null && (useCustomClose == "true" || useCustomClose == "1")
                )
            // update useCustomClose
            val props = manager.expandProperties
            // The field is read back from the stored properties so it matches what the manager now
            // holds, and false is used if they are null.
            this.useCustomClose = props?.useCustomClose ?: false
            // log when useCustomClose is missing
            if (useCustomClose == null || useCustomClose.isEmpty()) {
                Logger.log(
                    LogTarget.REMOTE_LOGGING, tag,
                    "MraidCustomCloseFailed",
                    LogLevel.DEBUG,
                    "setExpandProperties",
                    manager
                )
            }
        } else {
            LogHelper.logError(
                Logger,
                "JavaScriptBridge is not active " +
                        "OR some or all properties for mraid.setExpandProperties() are not valid",
                "msg",
                "VISX_SDK --->",
                "JavaScriptBridge is not active " +
                        "OR some or all properties for mraid.setExpandProperties() are not valid"
            )
        }
    }

    @JavascriptInterface
    fun setLandingPageURLs(urls: String?) {
        // Null or empty input is ignored, so a previously stored list stays.
        if (!isActive || urls.isNullOrEmpty()) return
        // Splits on '|'. "a|b" gives [a, b], and "a||b" gives three entries with an empty one in
        // the middle.
        landingPageUrls = urls.split("\\|".toRegex()).toTypedArray().toList()
    }

    @JavascriptInterface
    override fun setOrientationProperties(allowOrientation: String?, forceOrientation: String?) {
        // check if lockOrientation command is valid
        if (!isActive || manager.viewabilityTracker == null) {
            LogHelper.logError(
                Logger,
                "JavaScriptBridge is not active " +
                        "OR some or all properties for mraid.setOrientationProperties() are not valid",
                "msg",
                "VISX_SDK --->",
                "JavaScriptBridge is not active " +
                        "OR some or all properties for mraid.setOrientationProperties() are not valid"
            )
            return
        }
        // update orientation properties
        val allow = (allowOrientation != null
                && (allowOrientation == "true" || allowOrientation == "1"))
        val orientationProperties = manager.viewabilityTracker
        if (orientationProperties != null) {
            orientationProperties.allowOrientationChange = allow
            orientationProperties.forceOrientation = forceOrientation
            // When the tracker is not attached, the settings are only stored and not applied here.
            if (orientationProperties.isAttached) {
                orientationProperties.applyOrientation()
            }
        }
    }

    @JavascriptInterface
    override fun setResizeProperties(
        width: String?,
        height: String?,
        customClosePosition: String?,
        offsetX: String?,
        offsetY: String?,
        allowOffscreen: String?
    ) {
        var width: String? = width
        var height: String? = height
        var offsetX: String? = offsetX
        var offsetY: String? = offsetY
        var allowOffscreen: String? = allowOffscreen

        // get all the resize properties from client
        // if values are nill, then assign them to zero
        if (width == null) {
            width = "0"
        }
        if (height == null) {
            height = "0"
        }
        if (offsetX == null) {
            offsetX = "0"
        }
        if (offsetY == null) {
            offsetY = "0"
        }
        if (allowOffscreen == null) {
            allowOffscreen = ""
        }

        // check if values are valid
        if (!isActive || width.isEmpty()
            || !Regex("-?[0-9]\\d*|0").matches(width)
            || height.isEmpty()
            || !Regex("-?[0-9]\\d*|0").matches(height)
            || offsetX.isEmpty()
            || !Regex("-?[0-9]\\d*|0").matches(offsetX)
            || offsetY.isEmpty()
            || !Regex("-?[0-9]\\d*|0").matches(offsetY)
        ) {
            LogHelper.logError(
                Logger,
                "JavaScriptBridge is not active " +
                        "OR some or all properties for mraid.setResizeProperties() are not valid",
                "msg",
                "VISX_SDK --->",
                "JavaScriptBridge is not active " +
                        "OR some or all properties for mraid.setResizeProperties() are not valid"
            )
            return
        }
        val offscreenAllowed = allowOffscreen == "true" || allowOffscreen == "1"
        // update resize properties
        val resizeProperties = ResizeProperties(
            width = LogSizeLimit.parseSize(width),
            height = LogSizeLimit.parseSize(height),
            offsetX = LogSizeLimit.parseSize(offsetX),
            offsetY = LogSizeLimit.parseSize(offsetY)
        )
        // carry over resize handler object
        if (resizeHandler == null) {
            resizeHandler = ResizeHandler(manager, resizeProperties)
        } else {
            // only update resizeProperties
            resizeHandler!!.resizeProperties = resizeProperties
        }
    }

    @JavascriptInterface
    override fun storePicture(url: String?) {
        // check if the bridge is active
        if (!isActive) {
            LogHelper.logError(
                Logger,
                "JavaScriptBridge is not active " +
                        "for mraid.storePicture()",
                "msg",
                "VISX_SDK --->",
                "JavaScriptBridge is not active " +
                        "for mraid.storePicture()"
            )
            return
        }

        // call storePicture(url) of interface
        storePicture(url, null, null, null)
    }

    @JavascriptInterface
    fun unload() {
        if (!isActive) {
            LogHelper.logError(
                Logger,
                "JavaScriptBridge is not active " +
                        "OR visxAdManager for mraid.unload() is null",
                "msg",
                "VISX_SDK --->",
                "JavaScriptBridge is not active " +
                        "OR visxAdManager for mraid.unload() is null"
            )
            return
        }
        // Closing is left to CloseHandler. Unlike close(), no state is checked here.
        CloseHandler.close(manager)
    }

    @JavascriptInterface
    override fun useCustomClose() {
        // An inactive bridge returns silently, with no log.
        if (!isActive) {
            return
        }
        val visxAdView = manager.adView
        // When active and an ad view exists, the creative gets an error event saying custom close
        // is not supported.
        visxAdView?.fireErrorEvent(
            "useCustomClose() is not supported by VIS.X SDK",
            "useCustomClose"
        )
    }

    /* ------------ VISX Proprietary Methods ------------*/
    @JavascriptInterface
    fun visxClearPlacement() {
        // The deprecation warning fires before the active check, so even an inactive bridge warns
        // the creative if an ad view exists.
        val adView = manager.adView
        adView?.fireWarningEvent("visxClearPlacement is deprecated use mraid.unload()",
            "mraid.visxClearPlacement()")
        if (isActive) {
            // unload() repeats the active check and then goes through CloseHandler.
            unload()
        } else {
            LogHelper.logError(
                Logger,
                "JavaScriptBridge is not active " +
                        "OR visxAdManager for mraid.visxClearPlacement() is null",
                "msg",
                "VISX_SDK --->",
                "JavaScriptBridge is not active " +
                        "OR visxAdManager for mraid.visxClearPlacement() is null"
            )
        }
    }

    @JavascriptInterface
    fun visxClosePlacement() {
        // The deprecation warning fires before the active check, as in visxClearPlacement().
        val adView = manager.adView
        adView?.fireWarningEvent("visxClosePlacement is deprecated use mraid.close()",
            "mraid.visxClosePlacement()")
        if (isActive) {
            // close() repeats the active check and needs both the ad view and the wrapper view.
            close()
        } else {
            LogHelper.logError(
                Logger,
                "JavaScriptBridge is not active " +
                        "OR visxAdManager for mraid.visxClosePlacement() is null",
                "msg",
                "VISX_SDK --->",
                "JavaScriptBridge is not active " +
                        "OR visxAdManager for mraid.visxClosePlacement() is null"
            )
        }
    }

    @JavascriptInterface
    fun visxCloseSticky() {
        // No active check here; the only condition is that a sticky controller already exists.
        if (manager.stickyController != null) manager.stickyController!!.clearStickyEffect()
    }

    @JavascriptInterface
    fun visxEnableOnScrollEvent() {
        // Each call builds a new ReactiveScrollingHandler and keeps no reference to it.
        if (isActive) ReactiveScrollingHandler().init(manager) else {
            LogHelper.logError(
                Logger,
                "JavaScriptBridge is not active " +
                        "OR some or all properties for mraid.visxEnableOnScrollEvent() are not valid",
                "msg",
                "VISX_SDK --->",
                "JavaScriptBridge is not active " +
                        "OR some or all properties for mraid.visxEnableOnScrollEvent() are not valid"
            )
        }
    }

    @JavascriptInterface
    fun visxHideBrandedTakeoverSticky(animationType: String?, side: String?) {
        if (!isActive) {
            LogHelper.logError(
                Logger,
                "JavaScriptBridge is not active " +
                        "for mraid.visxHideBrandedTakeoverSticky()",
                "msg",
                "VISX_SDK --->",
                "JavaScriptBridge is not active " +
                        "for mraid.visxHideBrandedTakeoverSticky()"
            )
            return
        }
        val manager = manager
        // Same state and ad-type gates as visxShowBrandedTakeoverSticky(). A resized, expanded,
        // hidden, interstitial or sticky ad does nothing, without a log.
        val state = manager.mraidState
        // check state to avoid calling sticky when state is expanded or resized
        if (state === AdState.RESIZED ||
            state === AdState.EXPANDED ||
            state == AdState.HIDDEN || manager.interstitial ||
            manager.stickyEnabled
        ) {
            return
        }
        // Slides only a branded sticky that was already created and is still open. Before any show
        // call this does nothing.
        if (brandedTakeoverSticky != null && brandedTakeoverSticky?.stickyOpen == true) {
            val anim: String = animationType ?: ""
            val side: String = side ?: ""
            // Only the side is passed on. A null side becomes "".
            brandedTakeoverSticky!!.slide(side)
        }
    }

    @JavascriptInterface
    fun visxOnAdViewable() {
        if (!isActive) {
            LogHelper.logError(
                Logger,
                "JavaScriptBridge is not active " +
                        "for mraid.visxOnAdViewable()",
                "msg",
                "VISX_SDK --->",
                "JavaScriptBridge is not active " +
                        "for mraid.visxOnAdViewable()"
            )
            return
        }
        // Only actionTracker hears about viewability here; trackerImpl is not told.
        manager.actionTracker.onAdViewable()
    }

    @JavascriptInterface
    fun visxRefreshPlacement() {
        if (isActive) {
            // Mediation ad views are refused with a log and a warning to the creative.
            if (!manager.mediationAdView) {
                // Queued tasks are dropped first, so older resize or expand work cannot run
                // against the restored size.
                manager.cancelPendingTasks()
                // clear existing sticky effect if creative changes position
                if (manager.stickyController != null) {
                    val placement = manager.effectLabel
                    // An empty effect label counts as "none". The sticky effect is cleared only
                    // when the label is exactly "sticky".
                    if ((if (placement.isEmpty()) "none" else placement) == "sticky") {
                        manager.stickyController!!.clearStickyEffect()
                    }
                }
                // reset width and height to init possible values
                manager.adWidth = manager.previousWidth
                manager.adHeight = manager.previousHeight
                manager.actionTracker.onAdSizeChanged(
                    manager.previousWidth,
                    manager.previousHeight
                )
                // The effect is set to "none" before the layout pass, so the layout does not keep
                // the old effect.
                manager.setPlacementEffect("none")
                AdManagerHelper.updateLayout(manager)
                // Reopens the branded sticky flag, so a later show call can display it again.
                brandedTakeoverSticky?.stickyOpen = true
            } else {
                LogHelper.logError(
                    Logger, "visxRefreshPlacement not supported in mediation",
                    "msg",
                    "VISX_SDK --->", "visxRefreshPlacement not supported in mediation"
                )
                manager.adView?.fireWarningEvent("visxRefreshPlacement not supported in mediation",
                    "mraid.visxRefreshPlacement()")
            }
        } else {
            LogHelper.logError(
                Logger,
                "JavaScriptBridge is not active " +
                        "OR visxAdManager for mraid.visxRefreshPlacement() is null",
                "msg",
                "VISX_SDK --->",
                "JavaScriptBridge is not active " +
                        "OR visxAdManager for mraid.visxRefreshPlacement() is null"
            )
        }
    }

    @JavascriptInterface
    fun visxSetPlacementDimension(
        widthWebView: String?, heightWebView: String?,
        width: String?, height: String?
    ) {
        var widthWebView = widthWebView
        var heightWebView = heightWebView
        var width = width
        var height = height
        if (isActive) {
            // Needs both an active bridge and an ad view. Otherwise the call ends at the verbose
            // log at the bottom.
            if (manager.adView != null) {
                // get all the dimension parameters from client
                // if values are nill, then assign them to zero
                if (widthWebView == null) widthWebView = "0"
                if (heightWebView == null) heightWebView = "0"
                if (width == null) width = "0"
                if (height == null) height = "0"

                // check if values are valid
                if (widthWebView!!.isEmpty()
                    || !Regex("-?[0-9]\\d*|0").matches(widthWebView)
                    || heightWebView!!.isEmpty()
                    || !Regex("-?[0-9]\\d*|0").matches(heightWebView)
                    || width!!.isEmpty()
                    || !Regex("-?[0-9]\\d*|0").matches(width)
                    || height!!.isEmpty()
                    || !Regex("-?[0-9]\\d*|0").matches(height)
                ) {
                    Log.e(
                        PlacementBridge.TAG,
                        "visxSetPlacementDimension Some or all of" +
                                " the parameters have null value"
                    )
                    manager.adView?.fireErrorEvent("Some parameter data is null",
                        "visxSetPlacementDimension")
                    return
                }
                // The web-view size is assigned first and then overwritten by width and height.
                // The manager's final ad size is width by height, and the web-view values only
                // take part in the max check below.
                manager.adWidth = LogSizeLimit.parseSize(widthWebView)
                manager.adHeight = LogSizeLimit.parseSize(heightWebView)
                manager.adHeight = LogSizeLimit.parseSize(height)
                manager.adWidth = LogSizeLimit.parseSize(width)
                // The log fires only when both the height and the width exceed the limit. With a
                // max of 320x50, a size of 300x250 is not logged and 400x250 is. The size is
                // applied either way.
                if ((manager.adHeight > maxHeight
                            || LogSizeLimit.parseSize(heightWebView) > maxHeight)
                    && (manager.adWidth > maxWidth || LogSizeLimit.parseSize(
                        widthWebView
                    ) > maxWidth)
                ) {
                    Logger.log(
                        LogTarget.REMOTE_LOGGING, PlacementBridge.TAG,
                        "VisxMaxSizeViolation", LogLevel.NOTICE,
                        "visxSetPlacementDimension",
                        manager
                    )
                }
                // reset ad position
                if (isActive) {
                    val adView = manager.adView
                    if (adView != null) {
                        adView.y = 0f
                    } else {
                        LogHelper.logError(
                            Logger,
                            "Reset Ad Position - visxAdView is NULL",
                            "msg",
                            "VISX_SDK --->",
                            "Reset Ad Position - visxAdView is NULL"
                        )
                    }
                } else {
                    LogHelper.logError(
                        Logger,
                        "JavaScriptBridge is not active " +
                                "OR visxAdManager for mraid.resetAdPosition() is null",
                        "msg",
                        "VISX_SDK --->",
                        "JavaScriptBridge is not active " +
                                "OR visxAdManager for mraid.resetAdPosition() is null"
                    )
                }

                // success event trigger
                val adView = manager.adView
                if (adView != null) {
                    val params = HashMap<String, String>()
                    params["action"] = "visxSetPlacementDimension"
                    adView.fireEvent("success", params)
                }
                // update layout
                AdSizeUpdater.update(manager, false, false)
                // update value in preset dimension
                val widthParsedNewOldValues = LogSizeLimit.parseSize(width)
                val heightParsedNewOldValues = LogSizeLimit.parseSize(height)
                // The last size is kept on PlacementBridge, not in this instance, so the
                // comparison is against whatever was last stored there.
                val isSizeChangedFromPrevious: Boolean = if (widthParsedNewOldValues != PlacementBridge.lastWidth
                    || heightParsedNewOldValues != PlacementBridge.lastHeight
                ) {
                    true
                } else {
                    false
                }
                // update value in preset dimension
                if (isSizeChangedFromPrevious) {
                    PlacementBridge.lastWidth = widthParsedNewOldValues
                    PlacementBridge.lastHeight = heightParsedNewOldValues
                }

                // warning trigger
                // dispatching warning event if both prev and current height/width is same.
                if (isSizeChangedFromPrevious) {
                    manager.actionTracker.onAdSizeChanged(
                        LogSizeLimit.parseSize(width), LogSizeLimit.parseSize(height)
                    )
                    manager.trackerImpl
                        .onAdSizeChanged(LogSizeLimit.parseSize(width), LogSizeLimit.parseSize(height))
                } else {
                    val visxAdView = manager.adView
                    visxAdView?.fireWarningEvent("Size values same as previous",
                        "mraid.visxSetPlacementDimension()")
                }
                return
            }
        }
        Logger.verbose(
            tag, "JavaScriptBridge is not active " +
                    "OR some or all properties for mraid.visxSetPlacementDimension() are not valid"
        )
    }

    @JavascriptInterface
    fun visxSetPlacementEffect(
        height: String?, width: String?, effectName: String?,
        effectSide: String?, bgColor: String?
    ) {
        // Needs an active bridge and an ad view. Otherwise the call ends at the error log below.
        if (isActive) {
            if (manager.adView != null) {
                // Null arguments become "0" before they are handed to PlacementBridge.
                val heightVal = height ?: "0"
                val widthVal = width ?: "0"
                val effectNameVal = effectName ?: "0"
                val effectSideVal = effectSide ?: "0"
                val bgColorVal = bgColor ?: "0"
                // All checking and applying of the effect is left to PlacementBridge.
                PlacementBridge.setPlacementEffect(
                    manager, heightVal, widthVal,
                    effectNameVal, effectSideVal, bgColorVal
                )
                return
            }
        }
        LogHelper.logError(
            Logger,
            "JavaScriptBridge is not active " +
                    "OR some or all properties for mraid.visxSetPlacementEffect() are not valid",
            "msg",
            "VISX_SDK --->",
            "JavaScriptBridge is not active " +
                    "OR some or all properties for mraid.visxSetPlacementEffect() are not valid"
        )
    }

    @JavascriptInterface
    fun visxSetStickyProperties(
        offsetTop: String?, offsetBottom: String?,
        stickyHeight: String?, position: String?, bgColor: String?
    ) {
        // No active check here. The call applies only when a sticky controller exists. A null
        // position becomes "bottom" and a null background "auto".
        if (manager.stickyController != null) manager.stickyController!!.setStickyProperties(
            LogSizeLimit.parseSize(offsetTop),
            LogSizeLimit.parseSize(offsetBottom),
            LogSizeLimit.parseSize(stickyHeight),
            position ?: "bottom",
            bgColor ?: "auto"
        )
    }

    @JavascriptInterface
    fun visxShowAdvertisementMessageAbove(advertisementMessage: String?) {
        if (isActive) {
            // A null message is logged and ignored. An empty string is passed through to
            // overrideAdLabel.
            if (advertisementMessage != null) manager.overrideAdLabel(
                advertisementMessage
            ) else LogHelper.logError(
                Logger,
                "mraid.visxShowAdvertisementMessageAbove is empty or null",
                "msg",
                "VISX_SDK --->",
                "mraid.visxShowAdvertisementMessageAbove is empty or null"
            )
        } else {
            LogHelper.logError(
                Logger,
                "JavaScriptBridge is not active OR visxAdManager " +
                        "for mraid.visxShowAdvertisementMessageAbove() is null",
                "msg",
                "VISX_SDK --->",
                "JavaScriptBridge is not active OR visxAdManager " +
                        "for mraid.visxShowAdvertisementMessageAbove() is null"
            )
        }
    }

    @JavascriptInterface
    fun visxShowAdvertisementMessageBelow(advertisementMessage: String?) {
        if (isActive) {
            // Null becomes "". visxToSticky() passes "" in the same way to clear this message.
            manager.showBrandMarkup(advertisementMessage ?: "")
        } else {
            LogHelper.logError(
                Logger,
                "JavaScriptBridge is not active OR visxAdManager " +
                        "for mraid.visxShowAdvertisementMessageBelow() is null",
                "msg",
                "VISX_SDK --->",
                "JavaScriptBridge is not active OR visxAdManager " +
                        "for mraid.visxShowAdvertisementMessageBelow() is null"
            )
        }
    }

    @JavascriptInterface
    fun visxShowBrandedTakeoverSticky(
        image: String?, placementId: String?, clickUrl: String?,
        animationType: String?, side: String?
    ) {
        // An inactive bridge logs and returns before any sticky state is created.
        if (!isActive) {
            LogHelper.logError(
                Logger,
                "JavaScriptBridge is not active " +
                        "for mraid.visxShowBrandedTakeoverSticky()",
                "msg",
                "VISX_SDK --->",
                "JavaScriptBridge is not active " +
                        "for mraid.visxShowBrandedTakeoverSticky()"
            )
            return
        }
        val manager = manager
        val state = manager.mraidState
        // check state to avoid calling sticky when state is expanded or resized
        if (state === AdState.RESIZED ||
            state === AdState.EXPANDED ||
            state == AdState.HIDDEN || manager.interstitial ||
            manager.stickyEnabled
        ) {
            return
        }
        // Built only on the first call. Image, placement id and click URL from later calls are
        // ignored while this instance exists.
        if (brandedTakeoverSticky == null) {
            brandedTakeoverSticky = CompanionHandler(
                manager, image ?: "", placementId ?: "",
                clickUrl ?: ""
            )
        }

        // show the sticky while it is still open
        if (brandedTakeoverSticky != null && brandedTakeoverSticky!!.stickyOpen) {
            // visxRefreshPlacement() sets stickyOpen back to true, which lets this show the sticky
            // again.
            brandedTakeoverSticky!!.showSticky(animationType ?: "", side ?: "")
        }
    }

    @JavascriptInterface
    fun visxToSticky() {
        // No active check here. The controller is created on demand and stored on the manager for
        // the other sticky calls.
        if (manager.stickyController == null) manager.stickyController = StickyAdHandler(manager)
        val stickyHandler = manager.stickyController
        // move inline ad to sticky
        if (stickyHandler != null) {

            // update props for sticky ad
            if (stickyHandler.manager.stickyEnabled) {
                // A normal sticky ad is always pinned to the bottom, whatever position was set
                // before.
                val props = stickyHandler.properties
                // update ad position to bottom for normal sticky
                props.position = "bottom"
            }
            val manager = stickyHandler.manager
            // check and ensure normal sticky or inLine
            if ((manager.stickyEnabled || manager.inlineToStickyEnabled)
                && !manager.interstitial
            ) {
                // tracking for stickyAdOpened
                manager.actionTracker.stickyAdOpened(stickyHandler.manager)
                // reset previous ad state to default
                stickyHandler.manager.cancelPendingTasks()
                // check if all properties are there
                if (stickyHandler.adView == null || stickyHandler.adViewContainer == null || stickyHandler.containerWrapper == null) {
                    stickyHandler.logStickyError(
                        "Some or all parameters " +
                                "for initializing Inline to Sticky are null", "initInlineToSticky"
                    )
                    return
                }
                // hide existing advertisement messages before showing it on sticky ad
                stickyHandler.manager.showBrandMarkup("")
                stickyHandler.manager.overrideAdLabel("")
                // start the sticky effect
                stickyHandler.startStickyEffect()
            }
        }
    }

    @JavascriptInterface
    fun visxVideoFinished() {
        // Needs an active bridge and an orientationHelper. Otherwise the call ends at the error
        // log below.
        if (isActive && manager.orientationHelper != null) {
            // Both trackers are told, then two remote DEBUG events are logged in a fixed order.
            manager.actionTracker.onVideoFinished()
            manager.trackerImpl.onVideoFinished()
            Logger.log(
                LogTarget.REMOTE_LOGGING, tag,
                "MraidPlayVideoFinished",
                LogLevel.DEBUG,
                "visxVideoFinished",
                manager
            )
            Logger.log(
                LogTarget.REMOTE_LOGGING, tag,
                "AdLoadingFinished", LogLevel.DEBUG,
                "visxVideoFinished",
                manager
            )
            return
        }
        LogHelper.logError(
            Logger,
            "JavaScriptBridge is not active " +
                    "OR some or all properties for mraid.visxVideoFinished() are not valid",
            "msg",
            "VISX_SDK --->",
            "JavaScriptBridge is not active " +
                    "OR some or all properties for mraid.visxVideoFinished() are not valid"
        )
    }

    @JavascriptInterface
    fun visxVideoWasCanceled() {
        // Needs an active bridge and an orientationHelper, the object that handles audio focus.
        if (!isActive || manager.orientationHelper == null) {
            LogHelper.logError(
                Logger,
                "JavaScriptBridge is not active " +
                        "OR some or all properties for mraid.visxVideoWasCanceled() are not valid",
                "msg",
                "VISX_SDK --->",
                "JavaScriptBridge is not active " +
                        "OR some or all properties for mraid.visxVideoWasCanceled() are not valid"
            )
            return
        }
        Logger.log(
            LogTarget.REMOTE_LOGGING, tag,
            "VisxVideoCanceled", LogLevel.DEBUG,
            "visxVideoWasCanceled",
            manager
        )
        // A canceled video gives up audio focus.
        if (manager.orientationHelper != null) manager.orientationHelper!!.abandonAudioFocus()
    }

    @JavascriptInterface
    fun visxVideoWasMuted() {
        // Needs an active bridge and an orientationHelper, as in the other video callbacks.
        if (!isActive || manager.orientationHelper == null) {
            LogHelper.logError(
                Logger,
                "JavaScriptBridge is not active " +
                        "OR some or all properties for mraid.visxVideoWasMuted() are not valid",
                "msg",
                "VISX_SDK --->",
                "JavaScriptBridge is not active " +
                        "OR some or all properties for mraid.visxVideoWasMuted() are not valid"
            )
            return
        }
        Logger.log(
            LogTarget.REMOTE_LOGGING, tag,
            "VisxVideoMuted", LogLevel.DEBUG, "visxVideoWasMuted", manager
        )
        // Muting gives up audio focus, as cancel does.
        if (manager.orientationHelper != null) manager.orientationHelper!!.abandonAudioFocus()
    }

    @JavascriptInterface
    fun visxVideoWasUnmuted() {
        // Needs an active bridge and an orientationHelper.
        if (!isActive || manager.orientationHelper == null) {
            LogHelper.logError(
                Logger,
                "JavaScriptBridge is not active " +
                        "OR some or all properties for mraid.visxVideoWasUnmuted() are not valid",
                "msg",
                "VISX_SDK --->",
                "JavaScriptBridge is not active " +
                        "OR some or all properties for mraid.visxVideoWasUnmuted() are not valid"
            )
            return
        }
        Logger.log(
            LogTarget.REMOTE_LOGGING, tag,
            "VisxVideoUnmuted",
            LogLevel.DEBUG,
            "visxVideoWasUnmuted", manager
        )
        // Unmuting asks for audio focus again, the reverse of the mute and cancel paths.
        if (manager.orientationHelper != null) manager.orientationHelper!!.requestAudioFocus()
    }

    @JavascriptInterface
    override fun storePicture(url: String?, width: String?, height: String?, msg: String?) {
        // Also reached from the one-argument storePicture(), which passes null width, height and
        // message.
        if (!isActive || manager.adView == null) {
            LogHelper.logError(
                Logger,
                "JavaScriptBridge is not active " +
                        "OR some or all properties for mraid.storePicture() are not valid",
                "msg",
                "VISX_SDK --->",
                "JavaScriptBridge is not active " +
                        "OR some or all properties for mraid.storePicture() are not valid"
            )
            return
        }

        // getting objects from manager and creating a map of required ones
        val context = manager.context
        // The supported-feature map is copied into a new HashMap before being handed to the
        // command.
        val requiredMap = HashMap(FeatureSupport.supportedFeatures(context))
        // start storing the picture
        StorePictureCommand(manager, url, width, height, msg, requiredMap)
    }
}
