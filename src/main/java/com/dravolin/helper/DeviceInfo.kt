package com.dravolin.helper

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient

object DeviceInfo {

    /**
     * The advertising id, or an empty string when ad tracking is limited or the id cannot be read.
     * Blocks: call it off the main thread.
     */
    @JvmStatic
    fun getAdvertisingId(context: Context): String {
        return try {
            val info = AdvertisingIdClient.getAdvertisingIdInfo(context)
            if (!info.isLimitAdTrackingEnabled) info.id ?: "" else ""
        } catch (exception: Exception) {
            Logger.debug("DeviceInfo", "No advertising id: " + exception.message)
            ""
        }
    }
}
