package com.dravolin.helper.request

import android.content.Context
import com.dravolin.global.SdkVersionProvider
import com.dravolin.helper.DeviceInfo
import com.dravolin.helper.Logger
import com.dravolin.helper.data.LocationStorage
import com.dravolin.helper.data.PreferenceSharedHelper
import org.json.JSONArray
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

/**
 * Uploads pending locations to the location server.
 */
class RequestHelper {

    private val TAG = "Request"

    /**
     * Blocking. Returns 0 when the server took the locations (they are then dropped from storage)
     * and 2 when the upload has to be retried.
     */
    fun sendData(pendingLocations: Pair<Long, List<JSONObject>>, context: Context): Int {
        return try {
            val body = JSONObject()
                .put("app_id", PreferenceSharedHelper.getInstance(context)?.getAppId())
                .put("ad_id", DeviceInfo.getAdvertisingId(context))
                .put("version", SdkVersionProvider.INSTANCE.version)
                .put("locations", JSONArray(pendingLocations.second))
            val connection = URL(SdkVersionProvider.INSTANCE.baseUrl + "locations").openConnection() as HttpURLConnection
            try {
                connection.connectTimeout = 10_000
                connection.readTimeout = 10_000
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                connection.outputStream.use { it.write(body.toString().toByteArray(Charsets.UTF_8)) }
                val status = connection.responseCode
                Logger.debug(TAG, "Upload answered $status")
                if (status / 100 == 2) {
                    LocationStorage.removeUpTo(context, pendingLocations.first)
                    0
                } else {
                    2
                }
            } finally {
                connection.disconnect()
            }
        } catch (exception: Exception) {
            Logger.error(TAG, "Upload failed: " + exception.message)
            2
        }
    }
}
