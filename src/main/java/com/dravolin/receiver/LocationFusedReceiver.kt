package com.dravolin.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import androidx.work.WorkManager
import com.dravolin.helper.Logger
import com.dravolin.helper.data.LocationStorage

/**
 * Receives the location updates that LocationHandler asked for and stores them for upload.
 */
class LocationFusedReceiver : BroadcastReceiver() {

    companion object {
        private const val TAG = "Receiver"

        @JvmStatic
        fun initialize(context: Context) {
            LocationHandler.getInstance()?.start(context)
        }

        /**
         * Also drops a scheduled upload, whose worker would start the updates again.
         */
        @JvmStatic
        fun stop(context: Context) {
            LocationHandler.getInstance()?.stop(context)
            try {
                WorkManager.getInstance(context).cancelUniqueWork("dravolin-upload")
            } catch (exception: IllegalStateException) {
                // WorkManager not set up: nothing can be scheduled
            }
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        @Suppress("DEPRECATION")
        val location = intent.getParcelableExtra<Location>(LocationManager.KEY_LOCATION_CHANGED) ?: return
        Logger.debug(TAG, "Location received")
        LocationStorage.saveLocation(context, location)
    }
}
