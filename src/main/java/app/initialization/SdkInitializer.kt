/*
 * initialize records the package name and version under the object's lock. A daemon thread then
 * adds device details, sets isReady and runs the queued tasks. Shared state is read and written
 * under synchronized(this).
 */
package app.initialization

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import java.util.Locale

/**
 * Gathers, once per process, what every bid request says about the app and the device. Auctions
 * asked for before that is done wait in [pending] (guarded by this object) and run when it is.
 */
object SdkInitializer {
    @Volatile
    var isReady = false
        private set

    val pending = mutableListOf<() -> Unit>()

    /**
     * App and device parameters of a bid request.
     */
    val deviceParams: Map<String, String> get() = synchronized(this) { HashMap(params) }

    private var started = false
    private val params = HashMap<String, String>()

    @Throws(PackageManager.NameNotFoundException::class)
    fun initialize(context: Context) {
        synchronized(this) {
            if (started) return
            // Throws before started is set, so a failed call can be tried again; after a
            // successful one, later calls return above.
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            started = true
            params["bundle"] = context.packageName
            params["appVersion"] = packageInfo.versionName ?: ""
        }
        // The thread keeps the application context when there is one.
        val appContext = context.applicationContext ?: context
        Thread {
            val metrics = appContext.resources.displayMetrics
            // sw and sh are the screen size in dp, truncated: 1080 px at density 2.75 gives "392".
            val device = mapOf(
                "os" to "android",
                "osVersion" to Build.VERSION.RELEASE.orEmpty(),
                "model" to Build.MODEL.orEmpty(),
                "lang" to Locale.getDefault().language,
                "sw" to (metrics.widthPixels / metrics.density).toInt().toString(),
                "sh" to (metrics.heightPixels / metrics.density).toInt().toString(),
                "ua" to System.getProperty("http.agent").orEmpty()
            )
            // Uses the same lock as AdLoaderCallback's check, so no task can be queued after this
            // drain.
            val tasks = synchronized(this) {
                params.putAll(device)
                isReady = true
                pending.toList().also { pending.clear() }
            }
            // The tasks run on this thread, outside the lock, in the order they were queued.
            tasks.forEach { it() }
        }.apply { isDaemon = true }.start()
    }
}
