/*
 * Tears down a displayed ad. close() announces interstitial close to both trackers, cancels the
 * manager's pending tasks, then queues the view teardown on the UI thread. The teardown empties
 * and hides the wrapper and the container, blanks and destroys the WebView, reports onAdClosed,
 * closes the modal, and finally drops the adView reference and marks the manager unloaded.
 */
package app.mraid.handler

import android.view.View
import visx.manager.AdManager

object CloseHandler {
    fun close(manager: AdManager) {
        if (manager.interstitial) {
            manager.actionTracker.onInterstitialWillBeClosed()
            manager.trackerImpl.onInterstitialWillBeClosed()
        }

        manager.cancelPendingTasks()
        // View hierarchy changes must happen on the UI thread, so all removal and destruction is
        // deferred to closeOnUiThread.
        manager.runOnUiThread { closeOnUiThread(manager) }
    }

    private fun closeOnUiThread(manager: AdManager) {
        // Unless adView, adContainer and wrapperView are all non-null, nothing happens, not even
        // onAdClosed; since adView is nulled at the end, a second close is a no-op.
        if (manager.adView != null && manager.adContainer != null) {
            val wrapperView = manager.wrapperView
            if (wrapperView != null) {
                if (wrapperView.childCount > 0) {
                    wrapperView.removeAllViews()
                }
                wrapperView.visibility = View.GONE

                val container = manager.adContainer
                if (container != null && container.childCount > 0) {
                    container.removeAllViews()
                }

                container?.visibility = View.GONE

                val adView = manager.adView
                if (adView != null) {
                    // The page is swapped for about:blank before destroy() so the ad content is
                    // unloaded before the WebView is released.
                    adView.loadUrl("about:blank")
                    adView.visibility = View.GONE
                    adView.destroy()
                }

                manager.actionTracker.onAdClosed()
                manager.trackerImpl.onAdClosed()

                manager.onModalClosed()

                manager.adView = null
                manager.unloaded = true
            }
        }
    }
}
