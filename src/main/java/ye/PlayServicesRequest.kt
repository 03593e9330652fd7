/*
 * Runs the advertising id lookup on a new thread, since that Play Services call must not run on
 * the main thread, then posts the outcome to the main looper, where the manager is updated. Any
 * exception leaves the id null, which chooses the stored install id instead.
 */
package ye

import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import logging.Logger
import visx.manager.AdManager

/**
 * Reads the advertising id off the main thread, hands it (empty when the user limits ad tracking)
 * to the manager and then sets the ad up on the main thread. Without an id the ad is set up with
 * the manager's other ids.
 */
object PlayServicesRequest {
    @JvmStatic
    fun execute(manager: AdManager) {
        val context = manager.context
        Thread {
            var id: String? = null
            var limited = false
            try {
                val info = AdvertisingIdClient.getAdvertisingIdInfo(context)
                limited = info.isLimitAdTrackingEnabled
                // An empty string, not null, when tracking is limited, so the fallback id is not
                // used; a null id from Play Services does lead to the fallback.
                id = if (limited) "" else info.id
            } catch (e: Exception) {
                Logger.warn("Advertising id not available: ${e.message}")
            }
            Handler(Looper.getMainLooper()).post {
                // Stays false if the lookup threw.
                manager.limitAdTracking = limited
                if (id != null) {
                    manager.updateAdvertiserId(id)
                } else {
                    UserIdRequest.applyFallbackId(manager)
                }
                // Runs after either branch, so each execute sets the ad up once, after its ids are
                // in place.
                manager.setupAd()
            }
        }.start()
    }
}
