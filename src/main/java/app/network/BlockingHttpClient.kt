/*
 * Makes one HTTP request on the calling thread with HttpURLConnection and returns the status, body
 * text, content type and method name. On Android it has to run off the main thread, which
 * HttpClient does through its executor. The connection is disconnected after every request,
 * including one that fails while reading.
 */
package app.network

import java.io.BufferedInputStream
import java.io.ByteArrayInputStream
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.Charset

import logging.Logger

/**
 * Headers added through addHeader apply to every later request from this instance.
 */
class BlockingHttpClient {
    /**
     * Timeouts are in milliseconds: 10 s to connect and 15 s to read.
     */
    private val connectTimeout = 10000
    /**
     * Read timeout in milliseconds.
     */
    private var readTimeout = 15000
    /**
     * Null until the first addHeader call, so no extra headers are sent before it.
     */
    private var headers: HashMap<String, String>? = null

    companion object {
        @JvmField
        val TAG: String = "HttpClient"
    }

    @Throws(IOException::class)
    fun request(method: HttpClient.HttpMethod, url: String, data: String?): HttpResponse {
        // A malformed URL throws MalformedURLException, which is an IOException, as are the
        // connection errors that follow.
        val url = URL(url)
        val connection = url.openConnection() as HttpURLConnection
        headers?.apply {
            // Each key is sent once, since the map holds one value per key.
            keys.forEach { key ->
                connection.addRequestProperty(key, get(key))
            }
        }
        // Method and timeouts must be set before the output stream is opened, because opening it
        // connects.
        connection.requestMethod = method.name
        connection.readTimeout = readTimeout
        connection.connectTimeout = connectTimeout

        if (method == HttpClient.HttpMethod.POST) {
            connection.doOutput = true
            // use closes the output stream once the UTF-8 bytes of data are written.
            connection.outputStream.use {
                val input: ByteArray? = data?.toByteArray(Charset.forName("utf-8"))
                it.write(input, 0, input?.size ?: 0)
            }
        }

        try {
            // Reading responseCode sends the request if the body write has not already done so.
            val statusCode: Int = connection.responseCode
            // Null when the server sent no Content-Type header.
            val contentType = connection.contentType
            // Only 200 and 201 are read from inputStream; every other status is read from
            // errorStream, which is empty when the answer has no body (204).
            val inputStream = if (connection.responseCode == HttpURLConnection.HTTP_OK || connection.responseCode == HttpURLConnection.HTTP_CREATED) {
                Logger.infoWithTag(TAG, "HttpClient ResponseCode 20X OK")
                BufferedInputStream(connection.inputStream)
            } else {
                Logger.infoWithTag(TAG, "HttpClient ResponseCode NON-20X: " + connection.responseCode)
                // A missing error stream is replaced by an empty one, so the body comes back as
                // the empty string.
                BufferedInputStream(connection.errorStream ?: ByteArrayInputStream(ByteArray(0)))
            }

            // The reader decodes with the platform's default charset, which on Android is UTF-8.
            val reader = BufferedReader(InputStreamReader(inputStream))
            val stringBuilder = StringBuilder()
            var line: String? = null
            // A "\n" is appended after every line, including the last, so "a\r\nb" becomes
            // "a\nb\n".
            while ({ line = reader.readLine(); line }() != null) {
                stringBuilder.append(line).append("\n")
            }

            // Non-2xx answers return here too, with their status; only failures to connect or read
            // throw.
            return HttpResponse(statusCode, stringBuilder.toString(), contentType, method.name)
        } finally {
            // Runs even when reading throws, so the connection is always released.
            connection.disconnect()
        }
    }

    /**
     * Adding an existing key replaces its value instead of sending it twice.
     */
    fun addHeader(key: String, value: String) {
        if (headers === null) {
            headers = HashMap()
        }
        // Every later request from this client carries the header.
        headers!!.put(key, value)
    }

    /**
     * Inner, so each response holds a reference to the client that made it.
     */
    inner class HttpResponse(val statusCode: Int?, val body: String, val contentType: String?, val method: String)

}
