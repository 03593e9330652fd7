/*
 * Applies adWidth and adHeight, converted from dp to px, to both the ad view and its container on
 * the UI thread, doing nothing if either view is null. invalidate asks both views to redraw.
 * resetTimer calls UnderstitialHandler.ScrollSetup.attachIfScrollable and cancels refreshTimer's
 * timer.
 */
package app.ui

import app.ui.AdManagerHelper.setSize
import app.ui.AdPositionCalculator.dpToPx
import takeover.UnderstitialHandler
import visx.manager.AdManager

internal object AdSizeUpdater {
    fun update(
        manager: AdManager,
        invalidate: Boolean,
        resetTimer: Boolean,
    ) {
        manager.runOnUiThread {
            if (manager.adView == null ||
                manager.adContainer == null
            ) {
                return@runOnUiThread
            }

            with(manager) {
                // Both views get the same px size, e.g. 300x250 dp at density 2 becomes 600x500.
                setSize(
                    adView,
                    dpToPx(adWidth, context),
                    dpToPx(adHeight, context),
                )
                setSize(
                    adContainer,
                    dpToPx(adWidth, context),
                    dpToPx(adHeight, context),
                )
                if (invalidate) {
                    adView?.invalidate()
                    adContainer?.invalidate()
                }
                if (resetTimer) {
                    UnderstitialHandler.ScrollSetup.attachIfScrollable(manager)
                    refreshTimer?.timer?.cancel()
                }
            }
        }
    }
}
