/*
 * Keeps an understitial ad fixed on screen while its container scrolls with the content.
 * onAnchorScrolled sets the ad's offset in the container from both views' screen positions. Scroll
 * views trigger it through a view-tree listener added by attachIfScrollable, RecyclerViews through
 * AnchorScrollListener, and refresh runs it on demand. handlers and registeredViews are
 * process-wide.
 */
package takeover

import android.view.View
import android.view.ViewTreeObserver
import androidx.core.widget.NestedScrollView
import android.widget.ScrollView
import androidx.recyclerview.widget.RecyclerView
import com.zendelia.visx.sdk.adview.container.VisxAdViewContainer
import visx.manager.AdManager

/**
 * The understitial effect: the container is a window in the publisher's scrolling content and the
 * ad inside it stays put on screen while the content scrolls over it. [offsets] holds the insets
 * (top, bottom) of the anchor's visible area; [open] says whether the window starts open.
 */
class UnderstitialHandler(
    val container: VisxAdViewContainer,
    val anchorView: View,
    var open: Boolean,
    val offsets: IntArray,
) {
    var scrollListener: RecyclerView.OnScrollListener? = null
    private var scrollChangedListener: ViewTreeObserver.OnScrollChangedListener? = null

    /**
     * Moves the ad (the container's first child) so that its top stays at the top of the anchor's
     * visible area: while the window's top is scrolled above it, the ad moves down inside the
     * window by as much (at most the window's height); an ad taller than its window moves up by
     * as much as the window lies below it (at most the part that doesn't fit).
     */
    fun onAnchorScrolled() {
        // Only the first child moves; an empty container is left as it is.
        val ad = container.getChildAt(0) ?: return
        val containerLocation = IntArray(2)
        container.getLocationOnScreen(containerLocation)
        val anchorLocation = IntArray(2)
        anchorView.getLocationOnScreen(anchorLocation)
        // Positive when the container's top lies above the visible area's top: anchor at 100 px,
        // inset 0 and container at 40 px give 60, so the ad stays at screen y 100.
        val shift = (anchorLocation[1] + offsets[0] - containerLocation[1]).toFloat()
        // Below zero only for an ad taller than the container: a 400 px ad in a 250 px window may
        // go up to -150.
        val lowest = (container.height - ad.height).coerceAtMost(0).toFloat()
        // E.g. in a 250 px window, shift 500 gives 250, and shift -200 gives -150 for that tall ad
        // and 0 for a short one.
        ad.y = shift.coerceIn(lowest, container.height.toFloat())
    }

    /**
     * Follows the scrolling of a ScrollView or NestedScrollView anchor.
     */
    fun attachIfScrollable(manager: AdManager, anchor: View) {
        if (anchor !is ScrollView && anchor !is NestedScrollView) {
            return
        }
        registeredViews.add(anchor)
        // A handler adds one scroll-changed listener, on the first anchor given; later calls only
        // record the view and refresh.
        if (scrollChangedListener == null) {
            val listener = ViewTreeObserver.OnScrollChangedListener { onAnchorScrolled() }
            scrollChangedListener = listener
            anchor.viewTreeObserver.addOnScrollChangedListener(listener)
        }
        refresh(manager)
    }

    object ScrollSetup {
        @JvmStatic
        fun attachIfScrollable(manager: AdManager) {
            val handler = manager.adContainer?.understitialHandler ?: return
            val anchor = manager.anchorView ?: return
            handler.attachIfScrollable(manager, anchor)
        }
    }

    companion object {
        const val TAG = "UnderstitialHandler"

        /** Scroll listeners of RecyclerView anchors, by container hash. */
        @JvmField
        val handlers: HashMap<Int, RecyclerView.OnScrollListener> = HashMap()

        /** Scroll views whose scrolling is already followed. */
        @JvmField
        val registeredViews: HashSet<View> = HashSet()

        /** Re-places the ad of [manager]'s understitial container, if it has one. */
        @JvmStatic
        fun refresh(manager: AdManager) {
            manager.adContainer?.understitialHandler?.onAnchorScrolled()
        }
    }
}

/**
 * Re-places the understitial ad whenever the anchor RecyclerView scrolls.
 */
class AnchorScrollListener(private val handler: UnderstitialHandler) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // The deltas go unused; placement reads screen positions instead.
        handler.onAnchorScrolled()
    }
}
