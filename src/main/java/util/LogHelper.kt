/*
 * Both overloads end in the same Log.e call with the given tag and text, so the error line looks
 * the same whichever form a caller uses.
 */
package util

import android.util.Log
import logging.Logger

/**
 * Writes an SDK error line to the Android log. Callers pass the logger, the message, the name the
 * message goes under, the log tag and the text written.
 */
object LogHelper {
    @JvmStatic
    fun logError(logger: Logger, message: String, name: String, tag: String, text: String) {
        Log.e(tag, text)
    }

    @JvmStatic
    fun logError(tag: String, text: String) {
        Log.e(tag, text)
    }
}
