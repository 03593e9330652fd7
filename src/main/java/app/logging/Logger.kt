/*
 * LogTag names a log source. Logger filters lines by level and writes them to logcat under the tag
 * "RTB", with the source's tag in brackets at the start of the message.
 */
package app.logging

import android.util.Log

/**
 * Names where a log line comes from.
 */
fun interface LogTag {
    fun getTag(): String
}

/**
 * The SDK's log: lines at or above [logLevel] (android.util.Log levels) go to logcat.
 */
object Logger {
    @JvmStatic
    @Volatile
    var logLevel = Log.INFO

    /**
     * With the default INFO level, DEBUG lines are dropped and ERROR lines pass.
     */
    @JvmStatic
    fun isLoggable(level: Int) = level >= logLevel

    @JvmStatic
    fun log(level: Int, message: String) {
        Log.println(level, "RTB", message)
    }

    @JvmStatic
    fun format(tag: String, message: String) = "[$tag] $message"

    @JvmStatic
    fun format(owner: LogTag, message: String) = format(owner.getTag(), message)
}

/**
 * Inline, with a lambda, so the message is built only when the level passes.
 */
inline fun LogTag.debug(message: () -> String) {
    if (Logger.isLoggable(Log.DEBUG)) Logger.log(Log.DEBUG, Logger.format(this, message()))
}

inline fun LogTag.error(message: () -> String) {
    if (Logger.isLoggable(Log.ERROR)) Logger.log(Log.ERROR, Logger.format(this, message()))
}
