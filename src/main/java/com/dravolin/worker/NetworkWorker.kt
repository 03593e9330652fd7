/*
 * Runs as a WorkManager job that uploads stored pending locations and tells WorkManager whether to
 * retry. doWork asks the companion's sendData for a status code. Code 2 becomes a retry. Any other
 * code counts as success and restarts location handling through the LocationHandler instance.
 */
package com.dravolin.worker

import android.content.Context
import androidx.annotation.Keep
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.dravolin.helper.Logger
import com.dravolin.helper.data.LocationStorage
import com.dravolin.helper.request.RequestHelper
import com.dravolin.receiver.LocationHandler

class NetworkWorker(context: Context, parameters: WorkerParameters) : Worker(context, parameters) {

    // Implementation of Worker
    override fun doWork(): Result {

        // Only 2 leads to a retry, so 1 (nothing pending) and any other value RequestHelper
        // returns are all reported as success.
        return when (sendData(applicationContext)) {
            2   -> {
                Logger.debug(TAG, "Result -> Retry")
                Result.retry()
            }
            else    -> {
                Logger.debug(TAG, "Result -> Success")
                LocationHandler.getInstance()!!.apply { start(applicationContext) }
                Result.success()
            }
        }

    }

    @Keep
    companion object {

        private val TAG = "Worker - doWork"

        // Returns 1 when there is nothing to send and 2 when the work has to be retried
        fun sendData(context: Context?): Int {
            // A null context gives 2, so the job is retried instead of finishing.
            return context?.let {
                val pendingLocations = LocationStorage.loadPendingLocations(it)
                if (pendingLocations.second.isEmpty()) {
                    Logger.debug(TAG, "No locations to send")
                    1
                }
                else
                    RequestHelper().sendData(pendingLocations, it)
            } ?: 2
        }

    }

}
