/*
 * Wraps BlockingHttpClient for callers on the main thread. send queues the request on a shared
 * cached thread pool and answers through handler messages. It can try once more after an I/O
 * failure.
 */
package app.network

import android.os.Bundle
import android.os.Handler
import android.os.Message
import java.io.IOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Sends one request off the main thread and reports to [handler]: what = 2 with the body as obj
 * and "statuscode_key" / "contenttype_key" in the data, or what = 1 with the error text when the
 * request could not be made.
 */
class HttpClient(val handler: Handler) {

    /**
     * The constant's name is the method string that is sent.
     */
    enum class HttpMethod { GET, POST }

    /**
     * With retry on, a request that fails with an I/O error is tried once more before failure is
     * reported.
     */
    var retry: Boolean = true

    fun send(method: HttpMethod, url: String, data: String?) {
        executor.execute {
            // A new client for each send, so no headers are added.
            val client = BlockingHttpClient()
            // With retry on, a first IOException drops attempts to 1 and the loop tries again; a
            // second drops it to 0 and sends what = 1. A RuntimeException ends the loop at once.
            var attempts = if (retry) 2 else 1
            while (attempts > 0) {
                attempts--
                try {
                    val response = client.request(method, url, data)
                    // Any status, including 404 or 500, arrives as what = 2; only exceptions give
                    // what = 1.
                    val message = Message.obtain(handler, 2, response.body)
                    val bundle = Bundle()
                    bundle.putInt("statuscode_key", response.statusCode ?: -1)
                    bundle.putString("contenttype_key", response.contentType)
                    message.data = bundle
                    handler.sendMessage(message)
                    return@execute
                } catch (e: IOException) {
                    if (attempts == 0) {
                        handler.sendMessage(Message.obtain(handler, 1, e.toString()))
                    }
                } catch (e: RuntimeException) {
                    handler.sendMessage(Message.obtain(handler, 1, e.toString()))
                    return@execute
                }
            }
        }
    }

    companion object {
        /**
         * Shared by all instances; threads are created when needed and reused.
         */
        private val executor: ExecutorService = Executors.newCachedThreadPool()
    }
}
