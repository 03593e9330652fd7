package takeover

import android.view.View
import android.widget.ScrollView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import java.util.Timer
import java.util.TimerTask
import logging.Logger
import visx.manager.AdManager

internal object ScrollNudger {

  @JvmStatic
  internal fun init(manager: AdManager) {
    // No setup is needed here.
  }

  /**
   * Non-scrollable views and empty RecyclerViews are skipped, as a one-pixel scroll could not move
   * them.
   */
  internal fun scheduleNudge(anchorView: View) {
    if (anchorView is ScrollView ||
            anchorView is NestedScrollView ||
            (anchorView is RecyclerView && anchorView.childCount > 0)) {
      // A new Timer per call, firing once after 150 ms.
      Timer().schedule(ScrollNudgeTask(anchorView), 150)
    }
  }

  class ScrollNudgeTask(private val anchorView: View) : TimerTask() {
    override fun run() {
      anchorView.post {
        try {
          // Posted from the timer thread to the UI thread; any failure is caught and only logged.
          anchorView.scrollBy(0, 1)
        } catch (e: Throwable) {
          Logger.warn("VJ_TEST $e")
        }
      }
    }
  }

}
