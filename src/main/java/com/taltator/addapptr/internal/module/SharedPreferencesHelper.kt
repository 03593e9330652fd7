/*
 * Opens one private SharedPreferences file in init and offers string reads, writes and removals on
 * it. Every call goes through a nullable handle, so calls made before init fall back to the
 * default or do nothing.
 */
package com.taltator.addapptr.internal.module

import android.content.Context
import android.content.SharedPreferences

/**
 * The library's own preferences file, opened once AATKit has the application.
 */
internal object SharedPreferencesHelper {
    private const val PREFERENCES_NAME = "aatkit_preferences"

    private var preferences: SharedPreferences? = null

    fun init(context: Context) {
        // Using applicationContext means the handle never holds on to an activity. Calling init
        // again reopens the same file.
        preferences = context.applicationContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
    }

    /**
     * Before init, reads give the default and writes are dropped.
     */
    fun read(key: String, defaultValue: String?): String? = preferences?.getString(key, defaultValue) ?: defaultValue

    fun write(key: String, value: String) {
        // apply() updates memory at once and writes to disk in the background, so a read right
        // after it already sees the new value.
        preferences?.edit()?.putString(key, value)?.apply()
    }

    fun remove(key: String) {
        preferences?.edit()?.remove(key)?.apply()
    }
}
