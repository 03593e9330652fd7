/*
 * Sends one bid request by HTTP GET on its own thread, which the constructor starts, and reports
 * Success with an AdResponse or Error through the callback's onResult. run calls sendRequest, and
 * any failure there ends in cancel. A Timer armed for the longer timeout runs TimeoutTask with
 * this request. cancel and result delivery hold the same lock and clear callback afterwards.
 */
package rtb

import android.net.Uri
import android.util.Log
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.Timer
import kotlin.math.max
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener
import app.logging.LogTag
import app.logging.Logger as Logger2
import app.response.AdResponse

class RtbGetRequest(
    private val params: HashMap<String, String>?,
    private var callback: RtbCallback?,
    private val connectTimeout: Int,
    private val readTimeout: Int
) : Thread(),
    LogTag {
    // The bid server; the system property "gravite.rtbUrl" names another.
    private val url = System.getProperty("gravite.rtbUrl") ?: "https://node1-rtb.example/"
    private var connection: HttpURLConnection? = null
    /**
     * Set by cancel and checked before the request and before delivery, so nothing is reported
     * after a cancel.
     */
    private var cancelled = false
    private val timer = Timer()

    /**
     * Runs after the property initializers above, so the new thread sees url, connection,
     * cancelled and timer already set; placed earlier, the thread could start before they exist.
     */
    init {
        start()
    }

    @Synchronized
    fun cancel(error: String) {
        // Only the first cancel, on a thread not yet interrupted, reports an Error; later calls
        // still clear state.
        if (!isInterrupted && !cancelled) {
            (callback)?.onResult?.invoke(Error(RTBResponseError(errorDescription = error)))
        }
        callback = null
        cancelled = true
        timer.cancel()
        try {
            interrupt()
            connection?.disconnect()
        } catch (exception: Exception) {
            if (Logger2.isLoggable(Log.ERROR)) {
                Logger2.log(Log.ERROR, Logger2.format(this, "Failed to cancel GetRequest, exception: ${exception.message}"))
            }
        }
    }

    @Throws(IOException::class, JSONException::class)
    fun sendRequest(params: HashMap<String, String>?) {
        // The delay is the larger timeout, e.g. connect 3000 and read 5000 give 5000 ms; on a
        // Timer already cancelled this schedule throws IllegalStateException.
        timer.schedule(TimeoutTask(this), max(connectTimeout, readTimeout).toLong())
        val builder = Uri.parse(url).buildUpon()
        // Each entry becomes an encoded query parameter, in HashMap iteration order.
        params?.keys?.forEach {
            builder.appendQueryParameter(it, params[it])
        }
        val requestUrl = builder.build().toString()
        val urlObject = URL(requestUrl)
        if (Logger2.isLoggable(Log.VERBOSE)) {
            Logger2.log(Log.VERBOSE, Logger2.format(this, "Request: $urlObject"))
        }
        connection = (urlObject.openConnection() as HttpURLConnection).apply {
            setRequestProperty("User-Agent", System.getProperty("http.agent"))
            connectTimeout = this@RtbGetRequest.connectTimeout
            readTimeout = this@RtbGetRequest.readTimeout
        }
        // Reading responseCode below is what sends the request, so a cancel before this point
        // skips the network call.
        val result = if (!isInterrupted && !cancelled) {
            val responseCode: Int? = connection?.responseCode
            // Only status 200 yields a body; any other code becomes null.
            if (responseCode != null && responseCode == 200) {
                BufferedReader(InputStreamReader(connection!!.inputStream)).use { reader ->
                    val builder = StringBuilder()
                    // Reads in 256-char chunks until end of stream, decoding with the platform
                    // default charset.
                    val charArray = CharArray(256)
                    var read = reader.read(charArray, 0, charArray.size)
                    while (read != -1) {
                        builder.append(charArray, 0, read)
                        read = reader.read(charArray, 0, charArray.size)
                    }
                    builder.toString().also {
                        if (Logger2.isLoggable(Log.VERBOSE)) {
                            Logger2.log(Log.VERBOSE, Logger2.format(this, "Response: $it"))
                        }
                    }
                }
            } else {
                if (Logger2.isLoggable(Log.VERBOSE)) {
                    Logger2.log(Log.VERBOSE, Logger2.format(this, "Get request failed, response code: $responseCode"))
                }
                null
            }
        } else {
            null
        }
        // Stops the timer and releases the connection whether or not a body was read, before
        // anything is reported.
        timer.cancel()
        connection?.disconnect()
        // A null body goes through cancel, which reports Error("Get request failed") unless
        // already cancelled or interrupted.
        if (result == null) {
            cancel("Get request failed")
        } else {
            // Holds the same lock as cancel, so a cancel cannot slip between the check and
            // onResult.
            synchronized(this) {
                if (!isInterrupted && !cancelled) {
                    (this.callback)?.apply {
                        // A JSON body with an error key is reported as Error; a JSONException here
                        // means no such key or no JSON, and the body is then read as a bid.
                        val errorResponse = try {
                            JSONObject(result).getString("error")
                        } catch (exception: JSONException) {
                            null
                        }
                        if (errorResponse != null) {
                            if (Logger2.isLoggable(Log.ERROR)) {
                                Logger2.log(Log.ERROR, Logger2.format(owner, errorResponse))
                            }
                            onResult(Error(RTBResponseError(errorDescription = errorResponse)))
                        } else {
                            // placementId, adm and pricing-cpm are required; a missing one throws
                            // JSONException out to run, which reports it through cancel. E.g.
                            // {"placementId":7,"adm":"x","pricing-cpm":1.25} gives AdResponse(7,
                            // "x", null, null, null, 1.25f, null, 5, null, null).
                            val jsonObject = JSONObject(JSONTokener(result))
                            val placementId = jsonObject.getInt("placementId")
                            val adm = jsonObject.getString("adm")
                            val width = if (jsonObject.has("width")) jsonObject.getInt("width") else null
                            val height = if (jsonObject.has("height")) jsonObject.getInt("height") else null
                            val deal = if (jsonObject.has("deal")) jsonObject.getString("deal") else null
                            val pricingCpm = jsonObject.getDouble("pricing-cpm").toFloat()
                            val bidder = if (jsonObject.has("bidder")) jsonObject.getString("bidder") else null
                            val buttonDelay = jsonObject.optInt("x-button-delay", 5)
                            val impUrl = if (jsonObject.has("impUrl")) jsonObject.getString("impUrl") else null
                            val clkUrl = if (jsonObject.has("clkUrl")) jsonObject.getString("clkUrl") else null
                            val adResponse = AdResponse(placementId, adm, width, height, deal, pricingCpm, bidder, buttonDelay, impUrl, clkUrl)
                            onResult(Success(adResponse))
                        }
                    }
                }
                // Cleared even when nothing was delivered, so a later cancel finds no callback.
                callback = null
            }
        }
    }

    override fun run() {
        try {
            sendRequest(params)
        } catch (exception: Exception) {
            // After a cancel, exceptions such as an IOException from the disconnected connection
            // are dropped without logging or reporting.
            if (!cancelled) {
                if (Logger2.isLoggable(Log.ERROR)) {
                    Logger2.log(
                        Log.ERROR,
                        Logger2.format(this, "Error sending GET request") +
                            """
                
                ${Log.getStackTraceString(exception)}
                """.trimIndent()
                    )
                }
                cancel(exception.message ?: "Unknown error sending GET request")
            }
        }
    }

    override fun getTag() = "RTBGetRequest"
}
