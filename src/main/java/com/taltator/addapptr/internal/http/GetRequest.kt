/*
 * Sends one GET per instance on a shared pool of daemon threads, with the given headers and a
 * ten-second connect and read timeout. A 2xx body is read whole as text for onSuccess. Any other
 * status goes to onFailure with its code, and an IOException goes there with the code read so far:
 * 0 if no status arrived. Nothing is posted when there is no listener.
 */
package com.taltator.addapptr.internal.http

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.taltator.addapptr.internal.module.Logger
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

/**
 * An HTTP GET that starts when it is created, off the main thread; the listener, if any, hears the
 * answer on the main thread. Trackers pass no listener.
 */
internal class GetRequest(
    val url: String,
    private val headers: Map<String, String>?,
    private val listener: Listener?
) {
    interface Listener {
        fun onSuccess(body: String)

        /**
         * The status code is 0 when no answer came.
         */
        fun onFailure(statusCode: Int, message: String?)
    }

    init {
        // Because the work starts in init, the request is under way as soon as the constructor
        // returns.
        executor.execute { run() }
    }

    private fun run() {
        var statusCode = 0
        try {
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.connectTimeout = TIMEOUT_MILLIS
            connection.readTimeout = TIMEOUT_MILLIS
            headers?.forEach { (key, value) -> connection.setRequestProperty(key, value) }
            try {
                // A 404 lands in the else branch. Reading responseCode can itself throw
                // IOException, which leaves statusCode at 0.
                statusCode = connection.responseCode
                if (statusCode in 200..299) {
                    val body = connection.inputStream.bufferedReader().use { it.readText() }
                    post { listener?.onSuccess(body) }
                } else {
                    post { listener?.onFailure(statusCode, "HTTP $statusCode") }
                }
            } finally {
                connection.disconnect()
            }
        } catch (e: IOException) {
            if (Logger.isLoggable(Log.WARN)) {
                Logger.log(Log.WARN, Logger.formatMessage(this, "Request to $url failed: ${e.message}"))
            }
            // Copied to a val so the posted lambda reads a fixed value.
            val code = statusCode
            post { listener?.onFailure(code, e.message) }
        }
    }

    private fun post(action: () -> Unit) {
        if (listener != null) mainHandler.post(action)
    }

    companion object {
        private const val TIMEOUT_MILLIS = 10_000
        private val executor = Executors.newCachedThreadPool { runnable ->
            Thread(runnable, "AATKit-http").apply { isDaemon = true }
        }
        private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    }
}
