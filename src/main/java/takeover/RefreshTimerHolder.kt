/*
 * updateView swaps any running timer for a new one that runs ExposureSyncTask at once, then every
 * PERIOD_MS.
 */
package takeover

import java.util.Timer
import visx.manager.AdManager

/**
 * Keeps the timer that re-syncs the ad view's offset inside an understitial container, and the
 * offset last applied so that an unchanged offset is not applied again.
 */
class RefreshTimerHolder {
    var timer: Timer? = null
    /**
     * NaN equals nothing, so shouldMove is true for any first offset.
     */
    var lastOffset: Float = Float.NaN

    fun shouldMove(offset: Float): Boolean = offset != lastOffset

    /**
     * Restarts the sync: every [PERIOD_MS] the ad view of [manager] is moved to follow its anchor.
     */
    fun updateView(manager: AdManager) {
        // Cancelling first keeps two sync tasks from running at once.
        timer?.cancel()
        lastOffset = Float.NaN
        timer = Timer().also { it.schedule(ExposureSyncTask(this, manager), 0L, PERIOD_MS) }
    }

    companion object {
        const val PERIOD_MS = 16L
    }
}
