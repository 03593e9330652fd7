/*
 * Moves an ad container into a full-window overlay at a computed position and size, and back
 * again. calculateResize converts the ResizeProperties values to pixels with the screen density
 * and offsets them from the container's on-screen position. It clamps the result onto the screen,
 * rejects sizes that do not fit, and marks the ad RESIZED. It then queues moveToResizeLayer, which
 * on first use adds a RelativeLayout to the activity's decor view, moves the container into it and
 * adds a close button. Clicking that button or calling requestRestore runs restoreOriginal, which
 * puts the container back in its wrapper and returns the ad to DEFAULT. isResized tracks which
 * side of this cycle the container is on.
 */
package app.mraid.handler

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import model.AdState
import model.ResizeProperties
import close.CloseRegionHelper
import app.ui.AdManagerHelper
import com.zendelia.visx.sdk.adview.container.VisxAdViewContainer
import com.zendelia.visx.sdk.adview.container.VisxContainerWrapperView
import com.zendelia.visx.sdk.adview.webview.VisxAdView
import com.zendelia.visx.sdk.mraid.close.CloseEventRegion
import logging.LogLevel
import logging.LogTarget
import logging.Logger
import visx.manager.AdManager

/**
 * Handles the resizing of ad views. The given resize-dimensions can't be larger than the
 * hosting device and the resized view must stay on screen.
 */
class ResizeHandler(manager: AdManager, resizeProperties: ResizeProperties) {

    companion object {
        private const val TAG = "ResizeHandler"
    }

    val manager: AdManager
    val adView: VisxAdView?
    var resizeProperties: ResizeProperties
    val adContainer: VisxAdViewContainer?
    val containerWrapper: VisxContainerWrapperView?

    var resizeLayout: RelativeLayout? = null
    var decorView: ViewGroup? = null

    /**
     * True from the first moveToResizeLayer until restoreOriginal; ExpandHandler.expandFromResize
     * reads it to decide whether a restore is needed.
     */
    var isResized = false

    /**
     * The resize and target fields are pixel values filled by calculateResize and read later by
     * moveToResizeLayer.
     */
    var resizeWidth = 0
    var resizeHeight = 0
    var resizeX = 0
    var resizeY = 0
    var targetX = 0
    var targetY = 0
    var statusBarHeight = 0
    var screenWidth = 0
    var screenHeight = 0

    /**
     * Reused buffer that receives the container's screen x and y from getLocationOnScreen.
     */
    private val location = intArrayOf(0, 0)

    /**
     * adView, adContainer and containerWrapper are read once here, so later changes to those
     * manager properties are not seen by this handler.
     */
    init {
        this.manager = manager
        adView = manager.adView
        this.resizeProperties = resizeProperties
        adContainer = manager.adContainer
        containerWrapper = manager.wrapperView
    }

    /**
     * If any of these five is null no restore is queued, and isResized stays true.
     */
    fun requestRestore() {
        if (manager.viewabilityTracker != null
            && adContainer != null
            && resizeLayout != null
            && adView != null
            && containerWrapper != null
        ) {
            manager.activity?.runOnUiThread { restoreOriginal() }
        }
    }

    private fun restoreOriginal() {
        val visibiltyTracker = manager.viewabilityTracker
        visibiltyTracker?.orientationLocked = false
        val requestedOrientation = visibiltyTracker?.requestedOrientation
        // -999 means no orientation was saved
        if (visibiltyTracker != null && requestedOrientation != -999) {
            val activity = visibiltyTracker.manager.activity
            if (activity != null) {
                activity.requestedOrientation = visibiltyTracker.requestedOrientation
            }
        }

        CloseRegionHelper.setCloseRegionVisible(
            manager,
            false
        )

        // The container leaves the overlay and the overlay leaves the decor view. Clearing the
        // container's children also drops the close button added in moveToResizeLayer, and only
        // the ad view is put back.
        resizeLayout?.removeView(adContainer)
        decorView?.removeView(resizeLayout)
        AdManagerHelper.setSize(adContainer, 0, 0)
        adContainer?.removeAllViews()
        adContainer?.y = 0f
        adContainer?.x = 0f
        adContainer?.addView(adView)

        // The insert index depends on the wrapper's children. With two it goes at index 1. With
        // one whose id is not 10001 it goes before that child, and with one whose id is 10001 it
        // is appended. An empty wrapper just gets it appended.
        if (containerWrapper != null) {
            if (containerWrapper.childCount > 0) {
                if (containerWrapper.childCount == 2) {
                    containerWrapper.addView(adContainer, 1)
                } else if (containerWrapper.childCount == 1) {
                    val childView = containerWrapper.getChildAt(0)
                    if (childView.id != 10001) {
                        containerWrapper.addView(adContainer, 0)
                    } else {
                        containerWrapper.addView(adContainer)
                    }
                }
            } else {
                containerWrapper.addView(adContainer)
            }
        }

        adView?.setState(AdState.DEFAULT)
        manager.mraidState = AdState.DEFAULT
        isResized = false
    }

    /**
     * Only the first call builds the overlay and adds the close button; while isResized is true,
     * later calls just move and resize the container.
     */
    private fun moveToResizeLayer() {
        if (!isResized) {
            decorView = manager.activity?.window?.decorView as ViewGroup
            resizeLayout = RelativeLayout(manager.context)
            val lp = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            val rect = Rect()

            val window = manager.activity?.window
            window?.decorView?.getWindowVisibleDisplayFrame(rect)
            // A non-zero visible-frame top means a top inset, so the overlay starts
            // statusBarHeight down. y is then made relative to it: with targetY 300 and
            // statusBarHeight 72, y is 228 inside a layout starting at 72, giving screen y 300.
            if (rect.top != 0) {
                lp.setMargins(0, statusBarHeight, 0, 0)
            }
            resizeLayout?.layoutParams = lp

            decorView?.addView(resizeLayout)
            // The container must leave its wrapper before being added to the overlay, since an
            // Android view may have only one parent.
            containerWrapper?.removeView(adContainer)
        }

        adContainer?.x = targetX.toFloat()
        adContainer?.y = (targetY - statusBarHeight).toFloat()

        AdManagerHelper.setSize(adContainer, resizeWidth, resizeHeight)

        if (!isResized) {
            resizeLayout?.addView(adContainer)
            adContainer?.addView(createCloseButton())
        }

        this.isResized = true
    }

    /**
     * The error goes both to the ad view as an error event and to remote logging.
     */
    fun notifyResizeError(error: String) {
        adView?.fireErrorEvent(error, "initResize")
        Logger.log(LogTarget.REMOTE_LOGGING, TAG, "MraidExpandFailed Error: $error", LogLevel.NOTICE, "initResize", manager)
    }

    fun createCloseButton(): Button {
        val closeButton = CloseEventRegion.createCloseButton(manager, adView)
        closeButton.setOnClickListener { view -> onCloseClicked(view) }
        return closeButton
    }

    fun onCloseClicked(view: View?) {
        requestRestore()
    }

    /**
     * Offsets are scaled like the sizes: offsetX 10 at density 2 gives resizeX 20, and a container
     * at screen x 100 gives targetX 120.
     */
    fun calculateResize() {
        // Density keeps its fraction, so 2.75 with a width of 320 gives 880 px.
        val density = manager.density
        resizeWidth = (resizeProperties.width * density).toInt()
        resizeHeight = (resizeProperties.height * density).toInt()
        resizeX = (resizeProperties.offsetX * density).toInt()
        resizeY = (resizeProperties.offsetY * density).toInt()

        adContainer?.getLocationOnScreen(location)
        targetX = resizeX + location[0]
        targetY = resizeY + location[1]

        val rect = Rect()

        var window = manager.activity?.window
        window?.decorView?.getWindowVisibleDisplayFrame(rect)
        // statusBarHeight is only updated when the visible frame has a top inset; otherwise it
        // keeps its previous value, initially 0.
        if (rect.top != 0) {
            val statusbarRect = Rect()
            manager.activity?.window?.decorView?.getWindowVisibleDisplayFrame(statusbarRect)
            statusBarHeight = statusbarRect.top
        }
        // Missing display metrics give a screen size of 0, so any positive resize then fails the
        // size check below.
        screenWidth = manager.context.resources?.displayMetrics?.widthPixels ?: 0
        screenHeight = manager.context.resources?.displayMetrics?.heightPixels ?: 0

        if (resizeWidth > screenWidth || resizeHeight > screenHeight) {
            notifyResizeError("The given resize dimensions are larger than the screen.")
            return
        }

        // Overflow is pulled back inside the screen. With screenWidth 1080, resizeWidth 800 and
        // targetX 400, the excess is 120, so targetX becomes 280 and the right edge lands at 1080.
        if (targetX < 0) {
            targetX = 0
        } else if (targetX + resizeWidth > screenWidth) {
            targetX -= (targetX + resizeWidth) - screenWidth
        }
        // The top is clamped to the status bar rather than 0, so a view near full height can still
        // fail. With screenHeight 2000, statusBarHeight 72 and resizeHeight 1990, targetY becomes
        // 72 and the Y check rejects it.
        if (targetY < statusBarHeight) {
            targetY = statusBarHeight
        } else if (targetY + resizeHeight > screenHeight) {
            targetY -= (targetY + resizeHeight) - screenHeight
        }

        // These checks use the requested resize size.
        if (resizeWidth + targetX > screenWidth) {
            notifyResizeError("The given resize dimensions put the view partially off-screen on X axis.")
            return
        }
        if (resizeHeight + targetY > screenHeight) {
            notifyResizeError("The given resize dimensions put the view partially off-screen on Y axis.")
            return
        }

        // Pending tasks are cancelled before the move to the overlay is queued.
        manager.cancelPendingTasks()

        // The move is only queued, so RESIZED is set on this thread before the layout actually
        // changes. RESIZED is also set when postMoveToLayer queued nothing because the wrapper or
        // container was null.
        postMoveToLayer()

        if (adView != null) {
            adView.setState(AdState.RESIZED)
            manager.mraidState = AdState.RESIZED
        }

        Logger.log(LogTarget.REMOTE_LOGGING, TAG, "MraidResizeSuccess", LogLevel.DEBUG, "initResize", manager)
    }

    private fun postMoveToLayer() {
        if (containerWrapper != null && adContainer != null) {
            manager.activity?.runOnUiThread { moveToResizeLayer() }
        }
    }
}
