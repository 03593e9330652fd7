package com.taltator.addapptr.internal.module

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import com.taltator.addapptr.AATKit

/**
 * The device location for networks that take it, read only when the app holds a location
 * permission; nothing is requested from the user.
 */
internal object LocationUtils {

    private val context: Context?
        get() = AATKit.adController?.application

    /**
     * True when the app may read the location.
     */
    fun isGeoTrackingEnabled(): Boolean {
        val context = context ?: return false
        return context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * The most recent last-known location of any provider, or null.
     */
    @SuppressLint("MissingPermission")
    fun getLocation(): Location? {
        if (!isGeoTrackingEnabled()) return null
        val locationManager = context?.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return null
        return try {
            locationManager.getProviders(true)
                .mapNotNull { locationManager.getLastKnownLocation(it) }
                .maxByOrNull { it.time }
        } catch (e: SecurityException) {
            null
        }
    }
}
