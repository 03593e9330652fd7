package app.ads.json

import android.content.Context

object AdViewUtils {
    /**
     * The app's label as the launcher shows it, or null when the package manager can't give it.
     */
    @JvmStatic
    fun appName(context: Context): String? {
        return try {
            context.packageManager.getApplicationLabel(context.applicationInfo).toString()
        } catch (e: RuntimeException) {
            null
        }
    }
}
