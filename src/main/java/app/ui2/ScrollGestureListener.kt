package app.ui2

import android.view.GestureDetector
import android.view.MotionEvent

/**
 * Reports every scroll as handled by returning true, without using the scroll distances.
 */
class ScrollGestureListener : GestureDetector.SimpleOnGestureListener() {
    override fun onScroll(event: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        return true
    }
}
