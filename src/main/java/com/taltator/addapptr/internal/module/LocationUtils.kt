/*
 * Reads the location on demand after checking, in order, the app's geo setting, the controller's
 * application and the runtime location permissions, and gives null at the first check that fails.
 * It never asks for updates; it only picks among the cached last known fixes of the enabled
 * providers.
 */
package com.taltator.addapptr.internal.module

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import com.taltator.addapptr.AATKit

/**
 * The device location for networks that take it, only when the app allows geo tracking and holds
 * a location permission.
 */
internal object LocationUtils {

    fun isGeoTrackingEnabled(): Boolean = AATKit.adController?.configuration?.useGeoLocation == true

    /**
     * The newest last known location of any provider, or null.
     */
    fun getLocation(): Location? {
        if (!isGeoTrackingEnabled()) return null
        val context = AATKit.adController?.application ?: return null
        val permitted = context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        if (!permitted) return null
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return null
        return try {
            // With fixes from gps at time 1000 and network at time 2000, the network fix is
            // returned. Providers without a cached fix are dropped first, and if none is left the
            // result is null.
            locationManager.getProviders(true)
                .mapNotNull { locationManager.getLastKnownLocation(it) }
                .maxByOrNull { it.time }
        } catch (e: SecurityException) {
            null
        }
    }
}
