/*
 * Fetches the advertising ID on a new background thread for each init call, since the Play
 * services lookup may not run on the main thread. The result goes into a volatile field that the
 * getter reads without locking.
 */
package com.taltator.addapptr.internal.module

import android.content.Context
import android.util.Log
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlin.concurrent.thread

/**
 * The device's advertising ID, read once off the main thread after [init]; null until then, when
 * the read fails, or when the user limits ad tracking.
 */
internal object AdvertisingIdHelper {

    @Volatile
    private var advertisingId: String? = null

    fun init(context: Context) {
        val appContext = context.applicationContext
        thread(name = "AATKit advertising ID") {
            try {
                val info = AdvertisingIdClient.getAdvertisingIdInfo(appContext)
                // A user who limits ad tracking stores null, replacing any earlier ID. A failed
                // read keeps whatever was stored before.
                advertisingId = if (info.isLimitAdTrackingEnabled) null else info.id
            } catch (e: Exception) {
                if (Logger.isLoggable(Log.WARN)) {
                    Logger.log(Log.WARN, Logger.formatMessage(this, "Advertising ID unavailable: ${e.message}"))
                }
            }
        }
    }

    fun getAdvertisingIdString(): String? = advertisingId
}
