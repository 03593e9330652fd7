/*
 * Helpers for reading running tasks: a null check on the manager, and a warning log that keeps the
 * exception.
 */
package tasks

import android.app.ActivityManager
import android.util.Log

object ActivityManagerUtils {
    private const val TAG = "ActivityManagerUtils"

    fun isAvailable(activityManager: ActivityManager?): Boolean = activityManager != null

    fun logError(exception: Exception) {
        Log.w(TAG, "Could not read the running tasks", exception)
    }
}
