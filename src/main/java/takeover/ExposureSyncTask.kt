/*
 * Runs on a timer and posts its work to the main looper, because views may only be changed on the
 * UI thread. When the ad has any exposure, it adjusts the ad view's y to follow how much of the
 * anchor is visible. Each move happens only if the tracker's shouldMove accepts the new offset,
 * and is recorded as lastOffset.
 */
package takeover

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import java.util.TimerTask
import app.ui.AdPositionCalculator
import visx.manager.AdManager

class ExposureSyncTask(private val tracker: RefreshTimerHolder, val manager: AdManager) : TimerTask() {

  override fun run() {
    Handler(Looper.getMainLooper()).post {
      if ((manager.adView?.getExposureChange() ?: 0.0) > 0) {

        // Full exposure pins the ad to y 0.
        if (manager.adView?.getExposureChange() == 100.0) {
          val offset = 0f
          if (tracker.shouldMove(offset)) {
            tracker.lastOffset = offset
            manager.adView?.y = offset
          }
        } else {
          val sourceView = manager.anchorView
          val globalRectSource: Rect = Rect()
          sourceView?.getLocalVisibleRect(globalRectSource)
          val clipTop = globalRectSource.top.toFloat()
          val clipBottom = globalRectSource.bottom.toFloat()
          val locSourceView = IntArray(2)
          manager.anchorView?.getLocationInWindow(locSourceView)
          val yPos = locSourceView[1]


          // When the anchor's top is clipped, the ad moves down by the clipped amount.
          if (clipTop > 0) {
            val offset = clipTop

            if (tracker.shouldMove(offset)) {
              tracker.lastOffset = offset
              manager.adView?.y = offset
            }
          } else {
            val anchorBottom = AdPositionCalculator.getVisibleRect(manager.anchorView).bottom

            if (yPos <= anchorBottom) {
              // Lifts the ad so its bottom meets the visible bottom, e.g. ad height 600 and
              // clipBottom 400 give y −200.
              val offset = -((manager.adView?.getHeight() ?: 0) - clipBottom)

              if (tracker.shouldMove(offset)) {
                tracker.lastOffset = offset
                manager.adView?.y = offset
              }
            }
          }
        }
      }
    }
  }
}
