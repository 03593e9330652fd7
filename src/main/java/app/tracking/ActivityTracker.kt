/*
 * Tracks the app's foreground activity so that its component name can be reported. Lifecycle
 * callbacks registered through registerCallbacks keep a weak reference to the last resumed
 * activity. getTopActivityComponent reads that reference first and falls back to ActivityManager's
 * running tasks when nothing is cached. Without registerCallbacks the cache stays empty and only
 * the fallback applies.
 */
package app.tracking

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import java.lang.ref.WeakReference
import tasks.ActivityManagerUtils

open class ActivityTracker(private val appContext: Context) {

    /**
     * Held weakly so the tracker does not keep a finished activity alive; it can read null after
     * garbage collection.
     */
    private var currentActivity: WeakReference<Activity> = WeakReference(null)

    open fun getTopActivityComponent(): ComponentName? {
        // first try with the cached activity
        val cachedActivity = currentActivity.get()
        if (cachedActivity != null)
            return cachedActivity.componentName

        // If one of the required properties are missing return null (and do nothing)
        val activityManager = appContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

        if (!ActivityManagerUtils.isAvailable(activityManager))
            return null

        // getRunningTasks is a fallback method if for any reason the cached activity is null
        var runningTasks: MutableList<ActivityManager.RunningTaskInfo>? = null
        try {
            // Asks only for the single most recent task; a SecurityException is logged and treated
            // like an empty result.
            runningTasks = activityManager.getRunningTasks(1)
        } catch (exception: SecurityException) {
            ActivityManagerUtils.logError(exception)
        }

        if (runningTasks.isNullOrEmpty())
            return null

        val currentTask = runningTasks.firstOrNull()
        val topActivity = currentTask?.topActivity

        // This is a prefix match on the package name; a top activity from another app, or no top
        // activity, gives null.
        val isMainApp = topActivity?.packageName?.startsWith(appContext.packageName) ?: false
        if (!isMainApp) {
            return null
        }
        return topActivity
    }

    open fun registerCallbacks(application: Application) {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {

            override fun onActivityPaused(activity: Activity) {
                // Clears the cache only when the paused activity is the cached one, so a pause
                // that arrives after another activity has resumed keeps the newer reference.
                if (activity == currentActivity.get()) {
                    currentActivity = WeakReference(null)
                }
            }

            override fun onActivityResumed(activity: Activity) {
                currentActivity = WeakReference(activity)
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityDestroyed(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        })
    }
}
