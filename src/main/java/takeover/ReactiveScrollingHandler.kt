package takeover

import android.app.Activity
import android.graphics.Point
import androidx.recyclerview.widget.RecyclerView
import app.ui.AdPositionCalculator
import logging.LogLevel
import logging.LogTarget
import logging.Logger
import visx.manager.AdManager

/**
 * This handler processes scrolling events and calculations of delta for newest callback for JS to call mraid.visxOnScroll()
 *
 */
internal class ReactiveScrollingHandler {

    private var scrollOffset: Int = 0
    /**
     * Position state of the one ad initialised on this instance; values are in dp.
     */
    private var previousScrollY: Int = 0
    private var currentScrollY: Int = 0
    /**
     * The initial visxOnScroll calls send this before any scroll event, so 0.
     */
    private var scrollDelta: Int = 0

    private val tag: String = "ReactiveScrollingHandler"

    /**
     * Determines the specific type of scroll container, and based on that delegates the corresponding scroll event initialization.
     */
    internal fun init(manager: AdManager) {
        if (manager.anchorView == null || manager.adView == null) {
            reportFailure(manager, "AnchorView and/or VisxAdView and/or Context is NULL", "init")
            return
        }

        // The manager's context must be an Activity; the cast throws otherwise.
        val activity = manager.context as Activity
        val display = AdPositionCalculator.getDefaultDisplay(activity)
        val size = Point()
        display?.getRealSize(size)

        // NestedScrollView does not extend ScrollView, so both types must be checked.
        if (manager.anchorView is android.widget.ScrollView || manager.anchorView is androidx.core.widget.NestedScrollView) {
            val visibleRect = AdPositionCalculator.getVisibleRect(manager.anchorView!!)
            // Visible height in px, e.g. top 200, bottom 1800 gives 1600.
            val scrollContainerVisibleHeight = visibleRect.bottom - visibleRect.top
            initScrollView(manager, scrollContainerVisibleHeight)

        } else if (manager.anchorView is RecyclerView) {
            val recyclerViewBounds = AdPositionCalculator.getVisibleRect(manager.anchorView!!)
            val recyclerViewVisibleHeight = recyclerViewBounds.bottom - recyclerViewBounds.top
            initRecyclerView(manager, recyclerViewVisibleHeight)

        } else {
            reportFailure(manager, "AnchorView is not instance of ScrollView nor RecyclerView", "init")
        }
    }

    /**
     * Contains all the logic relevant to RecyclerViews:
     * computes the maximum vertical scroll range,
     * posts javascript calling visxOnScroll() to trigger ad animations within the context of RecyclerView UI,
     * and finally adds a scroll listener to the AnchorView.
     *
     */
    private fun initRecyclerView(manager: AdManager, recyclerViewVisibleHeight: Int) {
        if (manager.anchorView != null && manager.adView != null) {
            (manager.anchorView as RecyclerView).let {
                val maxScrollY = it.computeVerticalScrollRange()
                // Total content height minus the visible part, e.g. 5000 - 1600 = 3400 px of
                // scrollable distance.
                val maxScrollRange = maxScrollY - recyclerViewVisibleHeight

                val maxScrollRangeInDp = AdPositionCalculator.pxToDp(maxScrollRange, manager.context)
                val maxScrollOffset = AdPositionCalculator.pxToDp(maxScrollRange, manager.context)

                val currentScrollYAnchor = it.computeVerticalScrollOffset()

                val currentScrollOffset = AdPositionCalculator.pxToDp(currentScrollYAnchor, manager.context)
                // The listener's running total starts from the offset already scrolled.
                val offsets = ScrollOffsets().apply { totalScrollY = currentScrollOffset }

                // Posted once before the listener is attached, so JS gets the range before the
                // first scroll.
                manager.adView?.postJavascript(
                    "mraid.visxOnScroll($maxScrollRangeInDp, $maxScrollOffset, $currentScrollOffset, $scrollDelta);")

                // Attach the custom logic to invoke visxOnScroll on RecyclerView scrolling
                (manager.anchorView as RecyclerView).addOnScrollListener(ScrollReportListener(manager, maxScrollRangeInDp, maxScrollOffset, offsets))

                Logger.log(LogTarget.REMOTE_LOGGING, tag, "VisxOnScrollEnableSuccess", LogLevel.INFO, "initRecyclerView", manager)
            }
        } else {
            reportFailure(manager, "AnchorView and/or VisxAdView and/or Context is NULL", "initRecyclerView")
        }
    }

    /**
     * Initializes the scroll view specific logic of putting value and post js method
     *
     */
    private fun initScrollView(manager: AdManager, scrollContainerVisibleHeight: Int) {
        if (manager.anchorView == null) {
            reportFailure(manager, "Scroll view child at 0 position is NULL", "initScrollView")
            return
        }

        // Calculate the scroll range and convert values to be used in mraid.visxOnScroll
        val scrollViewChildHeight = when {
            // A ScrollView holds at most one child, so the child at index 0 is the whole content;
            // with no child the branch falls through to the failure report.
            manager.anchorView is android.widget.ScrollView && manager.anchorView?.let { (manager.anchorView as android.widget.ScrollView).getChildAt(0) } != null -> {
                val child = (manager.anchorView as android.widget.ScrollView).getChildAt(0)
                child.height
            }

            manager.anchorView is androidx.core.widget.NestedScrollView && manager.anchorView?.let { (manager.anchorView as androidx.core.widget.NestedScrollView).getChildAt(0) } != null -> {
                val child = (manager.anchorView as androidx.core.widget.NestedScrollView).getChildAt(0)
                child.height
            }

            else -> {
                reportFailure(manager, "Scroll view height not obtained", "initScrollView")
                return
            }
        }

        // Param to be send to Js
        val maxScrollRange = scrollViewChildHeight - scrollContainerVisibleHeight
        // Negative when the content is shorter than the visible area; the value is passed to JS as
        // is.
        val maxScrollRangeInDp = AdPositionCalculator.pxToDp(maxScrollRange, manager.context)
        val maxScrollOffset = AdPositionCalculator.pxToDp(maxScrollRange, manager.context)
        val currentScrollYAnchor: Int = manager.anchorView?.scrollY ?: 0
        val currentScrollOffset = AdPositionCalculator.pxToDp(currentScrollYAnchor, manager.context)
        // The first delta is measured from the offset already scrolled.
        previousScrollY = currentScrollOffset

        manager.adView?.postJavascript(
            "mraid.visxOnScroll($maxScrollRangeInDp, $maxScrollOffset, $currentScrollOffset, $scrollDelta);")

        // The range and visible height are captured here and reused on every event. The tree
        // observer fires for scrolls anywhere in the window, so an event may bring an unchanged
        // scrollY and a zero delta.
        manager.anchorView?.viewTreeObserver?.addOnScrollChangedListener {
            onScrollChanged(manager, maxScrollRangeInDp, scrollContainerVisibleHeight)
        }

        Logger.log(LogTarget.REMOTE_LOGGING, tag, "VisxOnScrollEnableSuccess", LogLevel.INFO, "initScrollView", manager)
    }

    /**
     * Called by an onScrollChangedListener on the Anchor View.
     * Triggered by changes to Y position (up/down), Deltas are calculated,
     * Logic to check type of ScrollView is called followed by posting the updated values in JS callback
     */
    private fun onScrollChanged(manager: AdManager, maxScrollRangeInDp : Int, scrollContainerVisibleHeight: Int) {
        // Calculate the current scrollY
        val scrollYHandlerDebug = manager.anchorView?.scrollY ?: 0
        // Converted before taking the difference so the delta is in dp, like the offsets sent to
        // JS.
        currentScrollY = AdPositionCalculator.pxToDp(scrollYHandlerDebug, manager.context)

        // Delta between the current and the previously reported scroll position
        scrollDelta = currentScrollY - previousScrollY

        // Post the updated offset to JavaScript
        if (manager.adView != null) {
            if (manager.anchorView is android.widget.ScrollView && (manager.anchorView as android.widget.ScrollView).getChildAt(0) != null) {
                // The offset argument is recomputed from the child's current height, while the
                // first argument keeps the range from initialisation.
                manager.adView?.postJavascript(
                    "mraid.visxOnScroll($maxScrollRangeInDp, ${
                        AdPositionCalculator.pxToDp((manager.anchorView as android.widget.ScrollView).getChildAt(
                            0
                        ).height - scrollContainerVisibleHeight, manager.context)
                    }, ${AdPositionCalculator.pxToDp(manager.anchorView?.scrollY ?: 0, manager.context)}, ${scrollDelta});")
            }

            if (manager.anchorView is androidx.core.widget.NestedScrollView && (manager.anchorView as androidx.core.widget.NestedScrollView).getChildAt(
                    0
                ) != null) {
                manager.adView?.postJavascript(
                    "mraid.visxOnScroll(${maxScrollRangeInDp}, ${
                        AdPositionCalculator.pxToDp((manager.anchorView as androidx.core.widget.NestedScrollView).getChildAt(
                            0
                        ).height - scrollContainerVisibleHeight, manager.context)
                    }, ${AdPositionCalculator.pxToDp(manager.anchorView?.scrollY ?: 0, manager.context)}, ${scrollDelta});")
            }
        }

        // Updated even when nothing was posted, so the next delta is measured from this event.
        previousScrollY = currentScrollY
    }

    private fun reportFailure(manager: AdManager, error: String, method: String) {
        Logger.log(LogTarget.REMOTE_LOGGING, tag, "VisxOnScrollEnableFailed : $error", LogLevel.NOTICE, method, manager)
    }
}
