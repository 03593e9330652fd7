package com.dravolin.helper

import android.util.Log

/**
 * The location library's log: debug and info lines only while enabled, errors always.
 */
object Logger {

    private const val PREFIX = "DravoLin-"

    @JvmStatic
    var enabled: Boolean = false

    @JvmStatic
    fun debug(tag: String, message: String) {
        if (enabled) Log.d(PREFIX + tag, message)
    }

    @JvmStatic
    fun info(tag: String, message: String) {
        if (enabled) Log.i(PREFIX + tag, message)
    }

    @JvmStatic
    fun error(tag: String, message: String) {
        Log.e(PREFIX + tag, message)
    }
}
