/*
 * Tracking runs on the looper of the thread that builds the tracker, or on the main looper if that
 * thread has none. A single shared Runnable is posted each time, so removeCallbacks cancels
 * exactly the pending check. Each check measures the view, stores the result, calls delegate only
 * when the value differs, and then posts the next check. The stored value starts at 0, so a view
 * that never becomes visible produces no callback.
 */
package app.ui2

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.View

// Polls the tracked view every 250 ms and reports its visible area percentage whenever it changes.
class VisibilityTracker(
    private val delegate: (Int) -> Unit,
    view: View,
) {
    private val handler = Handler(Looper.myLooper() ?: Looper.getMainLooper())
    private val checkRunnable = Runnable { checkVisibility(this) }
    private var trackedView: View? = view
    private var visiblePercent = 0

    init {
        // Polling pauses while the view is detached from its window and resumes on reattach.
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Removing the pending check first keeps a single check queued, so reattaching
                // does not start a second polling loop.
                handler.removeCallbacks(checkRunnable)
                scheduleCheck()
            }

            override fun onViewDetachedFromWindow(v: View) {
                handler.removeCallbacks(checkRunnable)
            }
        })
        scheduleCheck()
    }

    fun scheduleCheck() {
        handler.postDelayed(checkRunnable, 250)
    }

    companion object {
        private fun checkVisibility(tracker: VisibilityTracker) {
            val view: View? = tracker.trackedView

            val visiblePercent =
                if (view != null && view.visibility == View.VISIBLE) {
                    val rect = Rect()
                    if (view.getGlobalVisibleRect(rect)) {
                        // Areas are multiplied as Long to avoid Int overflow. Example: a 100x50
                        // visible rect on a 100x200 view gives 5000*100/20000 = 25.
                        val visibleArea = rect.width().toLong() * rect.height()
                        val totalArea = view.width.toLong() * view.height

                        // A view with zero width or height counts as 0% instead of dividing by
                        // zero.
                        if (totalArea > 0) {
                            (visibleArea * 100 / totalArea).toInt()
                        } else {
                            0
                        }
                    } else {
                        0
                    }
                } else {
                    0
                }

            if (tracker.visiblePercent != visiblePercent) {
                tracker.visiblePercent = visiblePercent
                tracker.delegate(visiblePercent)
            }

            // The check is rescheduled even when nothing changed; only the detach listener stops
            // the loop.
            tracker.scheduleCheck()
        }
    }
}
