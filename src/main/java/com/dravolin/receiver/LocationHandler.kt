package com.dravolin.receiver

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Build
import com.dravolin.helper.Logger

/**
 * Asks the system for location updates, delivered to LocationFusedReceiver.
 */
class LocationHandler private constructor() {

    companion object {
        private const val TAG = "Location"
        private const val MIN_TIME_MS = 15 * 60 * 1000L
        private const val MIN_DISTANCE_M = 100f

        private val instance = LocationHandler()

        @JvmStatic
        fun getInstance(): LocationHandler? = instance
    }

    /**
     * Starts (or restarts) the updates from the fused provider, or the network provider where
     * there is none. Without location permission nothing is requested.
     */
    fun start(context: Context) {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return
        val provider = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
            manager.allProviders.contains(LocationManager.FUSED_PROVIDER)
        ) LocationManager.FUSED_PROVIDER else LocationManager.NETWORK_PROVIDER
        try {
            val intent = pendingIntent(context)
            manager.removeUpdates(intent)
            manager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, intent)
            Logger.debug(TAG, "Updates requested from $provider")
        } catch (exception: SecurityException) {
            Logger.error(TAG, "No location permission")
        } catch (exception: IllegalArgumentException) {
            Logger.error(TAG, "No provider $provider")
        }
    }

    fun stop(context: Context) {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return
        manager.removeUpdates(pendingIntent(context))
        Logger.debug(TAG, "Updates stopped")
    }

    private fun pendingIntent(context: Context): PendingIntent =
        PendingIntent.getBroadcast(
            context.applicationContext,
            0,
            Intent(context.applicationContext, LocationFusedReceiver::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
}
