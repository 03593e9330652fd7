/*
 * Adds each RecyclerView scroll delta, converted to dp, to a running total. While an anchor view
 * exists, it passes the initial position, the total and the latest delta to the ad's JavaScript.
 */
package takeover

import androidx.recyclerview.widget.RecyclerView
import app.ui.AdPositionCalculator
import visx.manager.AdManager

internal class ScrollReportListener(private val manager: AdManager, private val initialX: Int, private val initialY: Int, private val offsets: ScrollOffsets) : RecyclerView.OnScrollListener() {



  override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
    super.onScrolled(recyclerView, dx, dy)
    // The total is kept in dp in this listener's own ScrollOffsets.
    offsets.totalScrollY = offsets.totalScrollY.plus(AdPositionCalculator.pxToDp(dy, manager.context))

    if (manager.anchorView != null) {
      manager.adView?.postJavascript("mraid.visxOnScroll(${initialX}, ${initialY}," +
              " ${offsets.totalScrollY}, ${AdPositionCalculator.pxToDp(dy, manager.context)});")
    }


  }
}
