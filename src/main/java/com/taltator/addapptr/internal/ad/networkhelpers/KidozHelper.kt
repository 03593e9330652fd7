/*
 * Starts the Kidoz SDK at most once per process, using the gameId and publisherId from an adId of
 * the form "gameId:publisherId". The whole check runs inside one synchronized block. A repeated
 * call with the same adId succeeds without starting the SDK again, and a different adId gets an
 * error. The SDK's own start-up result is only logged, so Success means start-up was requested,
 * not that it finished.
 */
package com.taltator.addapptr.internal.ad.networkhelpers

import android.content.Context
import android.util.Log
import com.taltator.addapptr.internal.module.ActionResult
import com.taltator.addapptr.internal.module.Logger
import com.kidoz.sdk.api.Kidoz
import com.kidoz.sdk.api.SDKInitializationListener

internal object KidozHelper {

    /**
     * Holds the full adId of the first accepted call and is never cleared.
     */
    private var adIdPartAreUsed: String? = null

    fun initialize(
        context: Context,
        adId: String
    ): ActionResult<Nothing?> {
        synchronized(this) {
            // Only initialize if have not been initialized with different adId yet.
            if (adIdPartAreUsed == null || adId == adIdPartAreUsed) {
                val components: Array<String> = adId.split(":".toRegex()).toTypedArray()
                // Validation happens before the adId is stored, so a malformed id such as "abc"
                // returns Error and leaves the helper free for a later valid adId.
                if (components.size < 2) {
                    if (Logger.isLoggable(Log.WARN)) {
                        Logger.log(Log.WARN, Logger.formatMessage(KidozHelper::class.java, "not enough arguments for Kidoz config"))
                    }
                    return ActionResult.Error("Not enough arguments in adId.")
                }
                when {
                    // A repeat call with the same stored adId returns here without calling
                    // Kidoz.initialize.
                    adIdPartAreUsed != null -> {
                        return ActionResult.Success(null)
                    }
                    else -> {
                        // The adId is stored before the asynchronous result is known, and
                        // onInitError does not reset it, so later calls with the same adId still
                        // return Success.
                        adIdPartAreUsed = adId
                        val gameId = components[0]
                        val publisherId = components[1]
                        Kidoz.initialize(
                            context,
                            gameId,
                            publisherId,
                            object : SDKInitializationListener {
                                override fun onInitSuccess() {
                                    if (Logger.isLoggable(Log.DEBUG)) {
                                        Logger.log(Log.DEBUG, Logger.formatMessage(KidozHelper::class.java, "Kidoz SDK initialized"))
                                    }
                                }

                                override fun onInitError(error: String) {
                                    if (Logger.isLoggable(Log.ERROR)) {
                                        Logger.log(Log.ERROR, Logger.formatMessage(KidozHelper::class.java, "Kidoz SDK failed to initialize: $error"))
                                    }
                                }
                            }
                        )
                    }
                }
            } else {
                if (Logger.isLoggable(Log.WARN)) {
                    Logger.log(Log.WARN, Logger.formatMessage(KidozHelper::class.java, "Kidoz already initialized with different adId. Check your network key configuration."))
                }
                return ActionResult.Error("Kidoz already initialized with different gameId.")
            }
            // Reached after a first-time Kidoz.initialize call has been started.
            return ActionResult.Success(null)
        }
    }
}
