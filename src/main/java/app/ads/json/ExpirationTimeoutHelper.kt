/*
 * Builds a Runnable that checks whether an ad's size is known and, if it is, logs the expiry and
 * reports a load failure through the manager's action tracker. createExpirationTask only wraps
 * runExpirationCheck, so scheduling the Runnable is left to the caller.
 */
package app.ads.json

import app.quanorel.InternalActionTrackerImpl
import com.zendelia.visx.sdk.adview.tracker.ActionTracker
import logging.LogLevel
import logging.LogTarget
import logging.Logger
import visx.manager.AdManager

internal object ExpirationTimeoutHelper {
    private val TAG = "ExpirationTimeoutUtil"
    var expirationCheckValue = -1

    @JvmStatic
    fun createExpirationTask(
        internalActionTracker: InternalActionTrackerImpl,
        manager: AdManager
    ): Runnable {
        return Runnable { runExpirationCheck(internalActionTracker, manager) }
    }

    @JvmStatic
    fun runExpirationCheck(
        internalActionTracker: InternalActionTrackerImpl,
        manager: AdManager
    ) {
        // Reports the expired ad as a loading failure
        if (internalActionTracker.sizeKnown) {
            Logger.log(
                LogTarget.CONSOLE_REMOTE_LOGGING,
                TAG,
                "AdViewHasExpired",
                LogLevel.NOTICE,
                "startExpirationTimeout",
                manager
            )

            val tracker: ActionTracker = manager.actionTracker
            // The failure is reported with code 501 and true as the last argument; nothing happens
            // at all when sizeKnown is false.
            tracker.onAdLoadingFailed(manager,
                    "VIS.X: Ad has been rendered but impression is already expired. Please make sure to display called ads within expiration timeout. Get in touch with Example Corp additional support.",
                    501, true)
        }
    }
}
