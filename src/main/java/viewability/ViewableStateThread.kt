/*
 * A background loop that posts one measurement to the main looper each cycle, so the view is only
 * read on the main thread; it then waits at most INTERVAL_MS for it and sleeps INTERVAL_MS. The
 * measurement stores its share in the shared Tracker, pushes it to the view, and calls setViewable
 * only on the first measure or when visibility flips. The loop ends when stopRequested is set, the
 * manager is garbage-collected or the thread is interrupted.
 */
package viewability

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import com.zendelia.visx.sdk.adview.webview.VisxAdView
import java.lang.ref.WeakReference
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import visx.manager.AdManager

/**
 * While the ad view is shown, measures every [INTERVAL_MS] how much of it is on screen, hands the
 * share to the view and tells the creative when it becomes viewable or stops being so.
 */
class ViewableStateThread(
    private val view: VisxAdView,
    private val managerRef: WeakReference<AdManager>,
) : Thread("VisxViewableState") {

    class Tracker {
        /** Last measured share of the view on screen, 0-100. */
        @Volatile
        var exposureChange: Double = 0.0

        /** Share last reported to the creative; -1 makes the next measure report again. */
        @Volatile
        var viewableRatio: Double = -1.0
    }

    @Volatile
    var stopRequested: Boolean = false

    var tracker: Tracker? = Tracker()

    private val mainHandler = Handler(Looper.getMainLooper())

    override fun run() {
        while (!stopRequested && managerRef.get() != null) {
            val done = CountDownLatch(1)
            mainHandler.post {
                try {
                    measure()
                } finally {
                    done.countDown()
                }
            }
            try {
                // The wait is bounded, so a busy main thread can't stall the loop; each cycle
                // takes 200 to 400 ms, and an unfinished measure may still run later.
                done.await(INTERVAL_MS, TimeUnit.MILLISECONDS)
                sleep(INTERVAL_MS)
            } catch (e: InterruptedException) {
                return
            }
        }
    }

    private fun measure() {
        // With tracker set to null, posted measures do nothing.
        val current = tracker ?: return
        val rect = Rect()
        val area = view.width.toDouble() * view.height
        // Zero area, a hidden view or no visible rect all count as 0; a 400x300 view with a
        // 400x150 visible rect gives 100 * 60000 / 120000 = 50.0.
        val percent = if (area > 0 && view.isShown && view.getGlobalVisibleRect(rect)) {
            100.0 * rect.width() * rect.height() / area
        } else {
            0.0
        }
        current.exposureChange = percent
        view.setExposedPercentage(percent)
        val viewable = percent > 0
        // Reports on the first measure, while the ratio is -1, or when the on-screen state
        // changes: 50 then 20 reports nothing, and 20 then 0 reports false.
        if (current.viewableRatio < 0 || (current.viewableRatio > 0) != viewable) {
            view.setViewable(viewable)
        }
        // The raw share is kept, but the next comparison only asks whether it is above zero.
        current.viewableRatio = percent
    }

    companion object {
        const val INTERVAL_MS = 200L
    }
}
