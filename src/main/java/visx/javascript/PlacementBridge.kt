/*
 * Handles a placement-effect request from the ad's JavaScript side. It echoes the effect to mraid,
 * checks that four size strings are integers and within the web view client's maximums, then
 * applies effect-specific layout for understitial, sticky, or the default reset. Afterwards it
 * reports viewport size changes to both trackers and answers the script with a success, warning or
 * error event. The last viewport size and effect live in this singleton's fields, so they are
 * shared by every call, whichever manager is passed.
 */
package visx.javascript

import android.util.Log
import app.ui.AdSizeUpdater
import logging.LogLevel
import logging.LogTarget
import logging.Logger
import util.LogHelper
import takeover.RefreshTimerHolder
import takeover.ScrollNudger
import takeover.StickyAdHandler
import app.ads.json.LogSizeLimit.parseSize
import visx.manager.AdManager

object PlacementBridge {

    val TAG = "VisxBridgeHandler"
    /**
     * Holds -1 until the first accepted call stores a parsed viewport size.
     */
    var lastWidth: Int = -1
    var lastHeight: Int = -1
    /**
     * Updated only when the viewport size is unchanged but the effect differs, so a size change
     * leaves the previous effect in place.
     */
    var lastEffect: String = "none"

    private fun escapeJsString(value: String): String {
        val sb = StringBuilder(value.length)
        for (c in value) {
            when (c) {
                '\\' -> sb.append("\\\\")
                '\'' -> sb.append("\\'")
                '"' -> sb.append("\\\"")
                '\n' -> sb.append("\\n")
                '\r' -> sb.append("\\r")
                '\u2028' -> sb.append("\\u2028")
                '\u2029' -> sb.append("\\u2029")
                else -> if (c < ' ' || c == '<' || c == '>') {
                    sb.append(String.format("\\u%04x", c.code))
                } else {
                    sb.append(c)
                }
            }
        }
        return sb.toString()
    }

    /**
     * serves for setting placement effect
     */
    fun setPlacementEffect(
        manager: AdManager,
        effect: String,
        webViewWidth: String,
        webViewHeight: String,
        viewportWidth: String,
        viewportHeight: String
    ) {
        // Runs before validation, like the mraid call on the next line, so both happen even when
        // the sizes are then rejected.
        ScrollNudger.init(manager)
        manager.adView?.postJavascript("mraid.initPlacementEffect('${escapeJsString(effect)}');")

        // Each string must be an optional minus sign followed by digits: "300" and "-5" pass,
        // while "30.5" fails and sends the whole call to the error branch.
        if (webViewWidth.isNotEmpty() && webViewWidth.matches("-?[0-9]\\d*|0".toRegex())
            && webViewHeight.isNotEmpty() && webViewHeight.matches("-?[0-9]\\d*|0".toRegex())
            && viewportWidth.isNotEmpty() && viewportWidth.matches("-?[0-9]\\d*|0".toRegex())
            && viewportHeight.isNotEmpty() && viewportHeight.matches("-?[0-9]\\d*|0".toRegex())
        ) {
            // This provisional viewport-based size feeds the max-size check below. The
            // understitial and default branches overwrite it, while sticky keeps it.
            manager.adHeight = viewportHeight.parseSize()
            manager.adWidth = viewportWidth.parseSize()

            // Understitial later pairs the web view width with the viewport height, so both are
            // checked against the limits here.
            val webViewWSize = webViewWidth.parseSize()
            val viewportHSize = viewportHeight.parseSize()

            // Rejected when either height or width goes over the max. The early return sends
            // neither a success nor an error event.
            if ((manager.adHeight > manager.adWebViewClient.getMaxHeight() || viewportHSize > manager.adWebViewClient.getMaxHeight())
                || (manager.adWidth > manager.adWebViewClient.getMaxWidth()
                        || webViewWSize > manager.adWebViewClient.getMaxWidth())
            ) {
                Logger.log(
                    LogTarget.REMOTE_LOGGING,
                    TAG,
                    "VisxMaxSizeViolation",
                    LogLevel.NOTICE,
                    "visxSetPlacementEffect",
                    manager
                )
                return
            }

            manager.setPlacementEffect(effect)
            // Three spellings select understitial and "sticky" selects the sticky handler. Any
            // other value, including "none", takes the default reset path.
            when (effect) {
                "understitialMini", "understitial", "understitial-mini" -> {
                    manager.adWidth = webViewWSize
                    manager.adHeight = viewportHSize
                    AdSizeUpdater.update(manager, true, false)
                    if (manager.anchorView != null && manager.adContainer != null) {
                        manager.checkUnderstitial()
                    } else if (manager.adContainer != null) {
                        Logger.verbose(AdManager.TAG, "setUniversalAd() -> anchorView is null, initializing Manual Understitial Effect")

                        // This tests the manager's effectLabel, not the effect argument. Only
                        // "understitial-mini" creates the refresh timer if it is missing and then
                        // updates it; any other label cancels a running timer.
                        if (manager.effectLabel == "understitial-mini") {
                            if (manager.effectLabel == "understitial-mini") {
                                if (manager.refreshTimer == null) {
                                    manager.refreshTimer = RefreshTimerHolder()
                                }
                                manager.refreshTimer?.updateView(manager)
                            }
                        } else {
                            manager.refreshTimer?.timer?.cancel()
                        }
                    } else {
                        Log.e(AdManager.TAG, "setUniversalAd() -> visxAdViewContainer is null")
                    }
                }
                "sticky" -> {
                    // The handler is created only when absent and is reused by later sticky calls.
                    if (manager.stickyController == null) {
                        manager.stickyController = StickyAdHandler(manager)
                    }
                    manager.stickyController?.startStickyEffect()
                }
                else -> {
                    // The later assignments win, so the size ends as viewport width by viewport
                    // height. The two flags passed to AdSizeUpdater are the reverse of the
                    // understitial call's.
                    manager.adWidth = webViewWidth.parseSize()
                    manager.adHeight = viewportHeight.parseSize()
                    manager.adWidth = viewportWidth.parseSize()
                    manager.adHeight = viewportHeight.parseSize()
                    AdSizeUpdater.update(manager, false, true)
                    if (manager.adWebViewClient.isActive) {
                        // run sets y to 0 and returns Unit, so this is null only when adView
                        // itself is null.
                        if (manager.adView?.run { y = 0f } == null) {
                            LogHelper.logError(
                                Logger,
                                "Reset Ad Position - visxAdView is NULL",
                                "msg",
                                "VISX_SDK --->",
                                "Reset Ad Position - visxAdView is NULL"
                            )
                        }
                    } else LogHelper.logError(
                        Logger,
                        "JavaScriptBridge is not active OR visxAdManager for mraid.resetAdPosition() is null",
                        "msg",
                        "VISX_SDK --->",
                        "JavaScriptBridge is not active OR visxAdManager for mraid.resetAdPosition() is null"
                    )
                }
            }

            val vw = viewportWidth.parseSize()
            val vh = viewportHeight.parseSize()

            // Example: after 300x250, another 300x250 call gives false, and then only the effect
            // comparison matters.
            val sizeChanged = (vw != lastWidth) || (vh != lastHeight)
            if (sizeChanged) {
                lastWidth = vw
                lastHeight = vh
                manager.actionTracker.onAdSizeChanged(viewportWidth.parseSize(), viewportHeight.parseSize())
                manager.trackerImpl.onAdSizeChanged(viewportWidth.parseSize(), viewportHeight.parseSize())
            } else {
                if (effect != lastEffect) {
                    lastEffect = effect
                } else {
                    // A repeat with the same size and effect warns, but the success event below
                    // still fires.
                    manager.adView?.fireWarningEvent("Size and placement effect same as previous", "mraid.visxSetPlacementEffect()")
                }
            }

            // Fired for every call that passed both format and size-limit checks, repeats
            // included.
            manager.adView?.fireSuccessEvent("visxSetPlacementEffect")
        } else {
            // Reached when any size string is empty or not an integer, not only when it is null.
            Log.e(TAG, "visxSetPlacementEffect Some or all of the parameters have null value")
            manager.adView?.fireErrorEvent("Some parameter data is null", "visxSetPlacementEffect")
        }
    }
}
