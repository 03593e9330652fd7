/*
 * Gives the three sticky ad callbacks empty bodies, so subclasses of this ActionTracker base need
 * only implement the other events.
 */
package app.quanorel

import com.zendelia.visx.sdk.VisxAdManager
import com.zendelia.visx.sdk.adview.tracker.ActionTracker

abstract class AbstractStickyActionTracker : ActionTracker {
    override fun stickyAdWillBeClosed(visxAdManager: VisxAdManager) {}
    override fun stickyAdClosed(visxAdManager: VisxAdManager) {}
    override fun stickyAdOpened(visxAdManager: VisxAdManager) {}
}
