package com.dravolin.helper.data

import android.content.Context
import android.location.Location
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The collected locations waiting for upload, kept as a JSON array in the library's preferences.
 */
object LocationStorage {

    private const val PREFERENCES = "dravolin_locations"
    private const val LOCATIONS = "pending_locations"

    @JvmStatic
    @Synchronized
    fun saveLocation(context: Context, location: Location) {
        val locations = read(context)
        locations.put(
            JSONObject()
                .put("lat", location.latitude)
                .put("lon", location.longitude)
                .put("accuracy", location.accuracy.toDouble())
                .put("provider", location.provider)
                .put("time", location.time)
        )
        write(context, locations)
    }

    /**
     * The time of the newest pending location (0 when none) and the pending locations.
     */
    @JvmStatic
    @Synchronized
    fun loadPendingLocations(context: Context): Pair<Long, List<JSONObject>> {
        val locations = read(context)
        val list = (0 until locations.length()).map { locations.getJSONObject(it) }
        return Pair(list.maxOfOrNull { it.optLong("time") } ?: 0L, list)
    }

    /**
     * Drops the locations up to the given time, the ones an upload took.
     */
    @JvmStatic
    @Synchronized
    fun removeUpTo(context: Context, time: Long) {
        val locations = read(context)
        val kept = JSONArray()
        for (i in 0 until locations.length()) {
            val location = locations.getJSONObject(i)
            if (location.optLong("time") > time) kept.put(location)
        }
        write(context, kept)
    }

    private fun read(context: Context): JSONArray {
        val stored = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(LOCATIONS, null)
        return try {
            if (stored != null) JSONArray(stored) else JSONArray()
        } catch (exception: JSONException) {
            JSONArray()
        }
    }

    private fun write(context: Context, locations: JSONArray) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
            .putString(LOCATIONS, locations.toString()).apply()
    }
}
