/*
 * Central logging: isLoggable compares a level with the shared logLevel, and the short helpers run
 * that check, prefix the source's simple name and write through Log.println. Callers that build
 * costly messages test isLoggable themselves before calling log.
 */
package com.taltator.addapptr.internal.module

import android.util.Log

/**
 * The library's log: messages at or above [logLevel] go to android.util.Log under one tag, each
 * prefixed with the class that wrote it.
 */
object Logger {
    const val VERBOSE = Log.VERBOSE
    const val DEBUG = Log.DEBUG
    const val INFO = Log.INFO
    const val WARN = Log.WARN
    const val ERROR = Log.ERROR

    private const val TAG = "AATKit"

    @JvmStatic
    var logLevel = Log.WARN

    @JvmStatic
    fun isLoggable(level: Int) = level >= logLevel

    @JvmStatic
    @JvmOverloads
    fun log(level: Int, message: String, throwable: Throwable? = null) {
        if (throwable == null) {
            // log itself does not check the level; only the helpers, and callers that test
            // isLoggable, filter.
            Log.println(level, TAG, message)
        } else {
            Log.println(level, TAG, message + "\n" + Log.getStackTraceString(throwable))
        }
    }

    /**
     * The source is a class or an instance; its simple name leads the message.
     */
    @JvmStatic
    fun formatMessage(source: Any, message: String): String {
        // Passing SmaatoHelper::class.java or an instance of it both give "[SmaatoHelper] ...".
        val name = if (source is Class<*>) source.simpleName else source.javaClass.simpleName
        return "[$name] $message"
    }

    private fun logIfLoggable(level: Int, source: Any, message: String, throwable: Throwable? = null) {
        if (isLoggable(level)) {
            log(level, formatMessage(source, message), throwable)
        }
    }

    @JvmStatic
    fun verbose(source: Any, message: String) = logIfLoggable(VERBOSE, source, message)

    @JvmStatic
    fun v(source: Any, message: String) = verbose(source, message)

    @JvmStatic
    fun debug(source: Any, message: String) = logIfLoggable(DEBUG, source, message)

    @JvmStatic
    fun warn(source: Any, message: String) = logIfLoggable(WARN, source, message)

    @JvmStatic
    fun w(source: Any, message: String) = warn(source, message)

    @JvmStatic
    fun error(source: Any, message: String) = logIfLoggable(ERROR, source, message)

    @JvmStatic
    fun logError(source: Any, message: String, throwable: Throwable?) = logIfLoggable(ERROR, source, message, throwable)
}
