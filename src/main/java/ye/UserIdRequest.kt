/*
 * applyFallbackId reads a UUID from the default preferences, creating and saving one on first use,
 * and puts it on the manager. execute adds setupAd after it, while PlayServicesRequest calls
 * applyFallbackId alone.
 */
package ye

import java.util.UUID
import u2.PreferencesHelper
import visx.manager.AdManager

/**
 * For devices without Play Services and without a publisher user id: the ad goes out with an id
 * of this install, a random UUID kept in the default preferences.
 */
object UserIdRequest {
    private const val KEY = "visxFallbackId"

    @JvmStatic
    fun execute(manager: AdManager) {
        applyFallbackId(manager)
        manager.setupAd()
    }

    @JvmStatic
    fun applyFallbackId(manager: AdManager) {
        val prefs = PreferencesHelper.getDefault(manager.context)
        // A missing key and a stored empty string both count as no id, and either one creates a
        // new UUID.
        var id = prefs.getString(KEY, "") ?: ""
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString()
            // apply writes to disk in the background, but the id is already set on the manager in
            // this call.
            prefs.edit().putString(KEY, id).apply()
        }
        manager.fallbackId = id
    }
}
