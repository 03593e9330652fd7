/*
 * Caches the newest last-known location in static fields that Java reads directly. refresh()
 * overwrites them only when a location permission is held and some enabled provider has a
 * location; otherwise the previous values remain, so hasFix stays true once it is set.
 */
package common

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager

/**
 * The device's last known location as the creative receives it. -999.9 marks a missing
 * coordinate; fixType is the provider ("gps", "network", ...), lastFix the fix's age in seconds.
 */
object LocationHelper {
    @JvmField var hasFix: Boolean = false
    @JvmField var latitude: Double = -999.9
    @JvmField var longitude: Double = -999.9
    @JvmField var fixType: String = ""
    @JvmField var accuracy: Float = 0f
    @JvmField var lastFix: Long = 0

    /**
     * Takes the freshest last known location of any provider, when the app may read location;
     * otherwise nothing changes.
     */
    @JvmStatic
    fun refresh(context: Context) {
        val fine = context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        val coarse = context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        // Either permission is enough; with neither, the fields keep their current values.
        if (!fine && !coarse) {
            return
        }
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return
        val best = try {
            // Only enabled providers are asked. Providers without a cached location drop out, and
            // the fix with the newest time wins; no location at all gives null and an early
            // return.
            manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
        } catch (e: SecurityException) {
            null
        } ?: return
        hasFix = true
        latitude = best.latitude
        longitude = best.longitude
        fixType = best.provider ?: ""
        accuracy = best.accuracy
        // Age in whole seconds: a fix taken 90,500 ms ago gives 90.
        lastFix = (System.currentTimeMillis() - best.time) / 1000
    }
}
