/*
 * Drives the MRAID expanded state of an ad. openExpandView does the expansion: it makes the
 * container wrap its content and brings it to the front, saves and locks orientation, shows the
 * close region, and marks both the ad view and the manager EXPANDED. It then registers the
 * container under adUnitId and starts the modal activity with that same key. expandFromResize
 * first asks a resized ad to restore itself and then queues openExpandView. expand() does the
 * opposite of its name: it stops exposure tracking and queues collapse back to DEFAULT.
 */
package app.mraid.handler

import android.view.ViewGroup
import com.zendelia.visx.sdk.adview.container.VisxAdViewContainer
import com.zendelia.visx.sdk.adview.modal.VisxExpandAdModalActivity
import com.zendelia.visx.sdk.adview.webview.VisxAdView
import model.AdState
import close.CloseRegionHelper
import logging.LogLevel
import logging.LogTarget
import logging.Logger
import visx.manager.AdManager
import re.OrientationState

/**
 * Handles the expansion (and collapsing) of ads to full screen.
 */
object ExpandHandler {
    private const val TAG = "ExpandHandler"
    /**
     * With an adView present this does not open anything; it stops the exposure thread and
     * schedules collapse, and without one it only logs a failure.
     */
    fun expand(manager: AdManager) {
        val adView = manager.adView
        if (adView != null) {
            // The thread is stopped both cooperatively through stopRequested and by interrupt(),
            // then dropped so this block is skipped next time.
            if (adView.exposureThread != null && adView.exposureThread!!.isAlive) {
                // timer cancel
                adView.exposureThread?.stopRequested = true
                adView.exposureThread?.interrupt()
                adView.exposureThread = null
            }

            // If the manager has no activity the collapse is silently never scheduled.
            manager.activity?.runOnUiThread { collapse(manager) }
        } else {
            onExpandFailed(
                manager,
                "VisxAdSDKManager and/or VisxAdView are null"
            )
        }
    }

    /**
     * Open the ad view in expanded state inside a modal.
     */
    fun openExpandView(manager: AdManager, adView: VisxAdView?) {
        val adContainer: VisxAdViewContainer? = manager.adContainer
        if (adContainer != null && adView != null) {
            // Both sizes are set only when the container already has layout params.
            adContainer.getLayoutParams()?.width = ViewGroup.LayoutParams.WRAP_CONTENT
            adContainer.getLayoutParams()?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            adContainer.bringToFront()

            adView.isClickable = true
            adView.isLongClickable = true

            // Saving before locking lets ResizeHandler.restoreOriginal later unlock and reapply
            // requestedOrientation.
            val tracker: OrientationState? = manager.viewabilityTracker
            tracker?.saveOrientation()
            tracker?.orientationLocked = true

            CloseRegionHelper.setCloseRegionVisible(manager, true)
            adView.setState(AdState.EXPANDED)
            manager.mraidState = AdState.EXPANDED

            // The container is put in the registry before the modal activity is started, keyed by
            // the same adUnitId passed to start().
            AdManager.containerRegistry[manager.adUnitId] = adContainer
            VisxExpandAdModalActivity.start(manager.context, manager.adUnitId)

            manager.actionTracker.onAdLeftApplication()
            manager.trackerImpl.onAdLeftApplication()

            Logger.log(LogTarget.REMOTE_LOGGING, TAG, "MraidExpandSuccess", LogLevel.DEBUG, "initExpand", manager)
        } else {
            onExpandFailed(
                manager,
                "VisxAdContainer and/or VisxAdView are null"
            )
        }
    }

    /**
     * Restore and expansion are both sent through runOnUiThread on the same activity, so the
     * restore always runs first: both run immediately in order on the UI thread, or are queued in
     * order from any other thread.
     */
    fun expandFromResize(manager: AdManager, adView: VisxAdView?, handler: ResizeHandler?) {
        if (handler != null && handler.isResized) {
            handler.requestRestore()
        }

        manager.activity?.runOnUiThread { openExpandView(manager, adView) }
    }

    /**
     * Failures are only logged remotely; unlike ResizeHandler.notifyResizeError, no error event is
     * fired on the ad view.
     */
    fun onExpandFailed(
        manager: AdManager,
        error: String
    ) {
        Logger.log(LogTarget.REMOTE_LOGGING, TAG, "MraidExpandFailed Error: $error", LogLevel.NOTICE, "initExpand", manager)
    }

    private fun collapse(manager: AdManager) {
        val adView = manager.adView
        adView?.setState(AdState.DEFAULT)
        manager.mraidState = AdState.DEFAULT
        CloseRegionHelper.setCloseRegionVisible(manager, false)
        manager.onModalClosed()
    }
}
