/*
 * Reports one message in three ways: a JSON error report, a one-element JSON array of log entries,
 * and a line added to a private app file. Both JSON bodies carry a UTC timestamp and the message
 * with right single quotation marks turned into apostrophes, and each is POSTed through HttpClient
 * with a request builder made from the AdManager. The order is fixed: error report, then log
 * entry, then file write. JSON and file errors are caught and logged, not thrown, so a failed step
 * does not stop the ones after it.
 */
package logging

import android.content.Context
import android.util.Log
import app.network.HttpClient
import app.network.RequestConfig
import app.ads.json.LogSizeLimit
import visx.manager.AdManager
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.io.OutputStreamWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class RemoteErrorReporter {
    companion object{
        const val DEFAULT_PRIORITY = 0
        @JvmStatic
        fun report(adManager: AdManager, message: String, methodName: String, labels: HashMap<String, String>?) {
            // The quoted 'Z' is only a literal character, so the timestamp is correct only because
            // the next line sets the zone to UTC.
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            sdf.timeZone = TimeZone.getTimeZone("UTC")
            val currentTime = sdf.format(Date())
            // Replaces U+2019 with an ASCII apostrophe, so "don’t" becomes "don't".
            val normalizedMessage = Regex("\u2019").replace(message, "'")
            val error = JSONObject()
            val serviceContext = JSONObject()
            val context=JSONObject()
            val reportLocation=JSONObject()
            // The try block yields the serialized error object. On a JSONException it yields an
            // empty string, which is still sent.
            val errorReport = try {
                error.put("message", normalizedMessage)
                error.put("eventTime", currentTime)
                serviceContext.put("service","VISX SDK")
                serviceContext.put("version", "4.1.2")
                serviceContext.put("resourceType","global")
                // The line number and file path are constants, so only functionName changes from
                // call to call.
                reportLocation.put("lineNumber",0)
                reportLocation.put("filePath","/com/zendelia/visx/sdk/android")
                reportLocation.put("functionName",methodName)
                context.put("reportLocation",reportLocation)
                error.put("serviceContext",serviceContext)
                error.put("context",context)
                error.toString()
            } catch (e: JSONException) {
                Log.w(
                    "VISX_SDK --->",
                    e
                )
                ""
            }
            // Each send builds its own RequestBuilder from the same adManager.
            val requestBuilderError = RequestConfig.RequestBuilder(adManager)
            HttpClient(
                requestBuilderError
            ).send(
                HttpClient.HttpMethod.POST,
                "https://logging.example/remote-logging/remote-error",
                errorReport
            )

            // The remote log entry is always ERROR, whatever level the caller logged at; unlike
            // Logger, there is no severity check.
            val level = LogLevel.ERROR
            val logSdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            logSdf.timeZone = TimeZone.getTimeZone("UTC")
            val currentTimeLog = logSdf.format(Date())
            val messageLog=Regex("\u2019").replace(message, "'")
            val logEntry = JSONArray()
            val data = JSONObject()
            val location=JSONObject()
            val resource=JSONObject()
            val labelsJson = JSONObject()
            try {
                data.put("message",messageLog)
                data.put("severity",level)
                data.put("timestamp",currentTimeLog)
                location.put("function",methodName)
                resource.put("type","global")
                // When labels is null or empty, an empty labels object is still added below.
                if (labels != null && labels.isNotEmpty()) {
                    for ((key, value) in labels) {
                        labelsJson.put(key,value)
                    }
                }
                data.put("labels", labelsJson)
                data.put("sourceLocation",location)
                data.put("resource",resource)
            } catch (e: JSONException) {
                Log.w(
                    "VISX_SDK --->",
                    e
                )
                e.printStackTrace()
            }
            logEntry.put(data)
            val logEntries = logEntry.toString()
            val requestBuilder = RequestConfig.RequestBuilder(adManager)
            HttpClient(
                requestBuilder
            ).send(
                HttpClient.HttpMethod.POST,
                "https://logging.example/remote-logging/remote-logs",
                logEntries
            )
            val androidContext=adManager.context
            // Same layout as Logger: a newline, then the raw message.
            val formattedMessage = "\n\n            $message\n            ".trimIndent()

            // Create or open the log file
            val logFile = File(androidContext.applicationContext.filesDir, "visx_logs.log")

            if (logFile.exists()) {
                val bytes = logFile.length()
                // Integer division rounds down: 2047 bytes gives 1 KB.
                val kilobytes = (bytes / 1024)
                // Same size test as Logger; both branches append, so the file grows whatever the
                // limit.
                if ((0 < LogSizeLimit.limit("") && kilobytes < LogSizeLimit.limit("")) || (0L == LogSizeLimit.limit("") && kilobytes < 450L)) {
                    // Append the message to the existing file
                    try {
                        // The true flag appends. Closing the BufferedWriter flushes it and closes
                        // the FileWriter, but a failed write skips the close.
                        val fw = FileWriter(logFile.absoluteFile, true)
                        val bw = BufferedWriter(fw)
                        bw.write(formattedMessage)
                        bw.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                } else {
                    try {
                        val fw = FileWriter(logFile.absoluteFile, true)
                        val bw = BufferedWriter(fw)
                        bw.write(formattedMessage)
                        bw.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            } else {
                // File does not exist, create a new one
                try {
                    // MODE_PRIVATE creates the file, readable only by this app.
                    val fileOutputStream = androidContext.openFileOutput("visx_logs.log", Context.MODE_PRIVATE)
                    val outputStreamWriter = OutputStreamWriter(fileOutputStream)
                    outputStreamWriter.write(formattedMessage)
                    outputStreamWriter.flush()
                    outputStreamWriter.close()
                } catch (e: IOException) {
                    Log.w(
                        "VISX_SDK --->",
                        e)
                    e.printStackTrace()
                }
            }


        }
    }

}
