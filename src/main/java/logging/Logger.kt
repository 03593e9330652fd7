/*
 * Sends SDK log messages, by LogTarget, to Android's log, a remote endpoint, RemoteErrorReporter
 * and a local file. log() always builds the context, adUnitId and appName labels, but uses them
 * only when the AdManager's sessionLogger is set. sendRemoteLog then filters by priority, posts
 * one JSON entry and appends the message to visx_logs.log. Every call builds its own labels, date
 * formatter and JSON, so calls share nothing mutable.
 */
package logging

import android.content.Context
import android.util.Log
import app.network.HttpClient
import app.network.RequestConfig
import app.ads.json.AdViewUtils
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

object Logger {

    /**
     * The console target logs here and nothing is sent remotely; every remote target does nothing
     * while manager.sessionLogger is null.
     */
    @JvmStatic
    fun log(target: LogTarget, tag: String, logEvent: String, logLevel: LogLevel, function: String, additionalInfo: AdManager) {
        // Handled before the sessionLogger check, so CONSOLE output works while sessionLogger is
        // null; the when below has no CONSOLE branch and leaves it to else.
        if(target == LogTarget.CONSOLE){
            logToConsole(logEvent,logLevel)
        }
        // A fresh LogLabels per call keeps these per-call labels out of any other call's map.
        val logLabels = LogLabels()
        // These labels go into every remote entry or error report made by this call.
        logLabels.labelsMap["context"]=tag
        // The string template turns a null id into the text "null", so the label is always a
        // string.
        logLabels.labelsMap["adUnitId"]="${additionalInfo.adUnitId}"
        val context=additionalInfo.context
        // Falls back to a fixed text so the appName label is always present.
        val appName: String = AdViewUtils.appName(context) ?: "App name could not be acquired"
        logLabels.labelsMap["appName"]=appName
        // An identity comparison with null acts as != here; while sessionLogger is null, every
        // target other than CONSOLE does nothing, including its console part.
        if(additionalInfo.sessionLogger !== null){
            when(target){
                LogTarget.REMOTE_ERROR -> {
                    RemoteErrorReporter.report(additionalInfo,logEvent,function,logLabels.labelsMap)

                }
                LogTarget.CONSOLE_REMOTE_LOGGING ->{
                logToConsole(logEvent,logLevel)
                // sendRemoteLog drops levels at or below priority 400, so for those levels this
                // branch only logs to the console.
                sendRemoteLog(additionalInfo,logEvent,logLevel,function,logLabels.labelsMap)

                }
                // REMOTE_ERROR also appends a remote log entry and a file line, since report()
                // sends both.
                LogTarget.CONSOLE_REMOTE_ERROR -> {
                    logToConsole(logEvent,logLevel)
                    RemoteErrorReporter.report(additionalInfo,logEvent,function,logLabels.labelsMap)
                }
                LogTarget.REMOTE_LOGGING -> {
                    // The same priority filter applies, so low levels produce no output at all
                    // here.
                    sendRemoteLog(additionalInfo,logEvent,logLevel,function,logLabels.labelsMap)
                }
                else -> {
                    //console
                }
            }
        }
    }


    /**
     * Sends one entry as a JSON array to the remote-logs endpoint, then appends the raw message to
     * visx_logs.log in the app's files directory.
     */
    private fun sendRemoteLog(adManager: AdManager,message:String,level: LogLevel,methodName: String,logLabels: HashMap<String, String>) {
        // Only levels with a severity above 400 are sent remotely
        if (level.priority > 400){
            // SimpleDateFormat is built per call because it is not thread-safe; UTC makes the
            // literal 'Z' suffix true.
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            sdf.timeZone = TimeZone.getTimeZone("UTC")
            val currentTime = sdf.format(Date())
            // Right single quotes (U+2019) become ASCII apostrophes in the sent text; the file
            // gets the message unchanged.
            val normalizedMessage = Regex("\u2019").replace(message, "'")
            // The body is a one-element JSON array wrapping data, with labels, sourceLocation and
            // resource nested inside it.
            val logEntry = JSONArray()
            val data = JSONObject()
            val location=JSONObject()
            val resource=JSONObject()
            val labels = JSONObject()
            // A JSONException is logged and swallowed, and the possibly partial data object is
            // still wrapped and sent below.
            try {
                data.put("message",normalizedMessage)
                // Puts the enum itself; org.json writes it out as its name.
                data.put("severity",level)
                data.put("timestamp",currentTime)
                location.put("function",methodName)
                resource.put("type","global")
                // Entries from log() always carry its three labels; an empty map would still send
                // an empty labels object.
                if (logLabels.isNotEmpty()) {
                    for ((key, value) in logLabels) {
                        labels.put(key,value)
                    }
                }
                data.put("labels", labels)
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
            // toString gives the compact one-line JSON text that becomes the POST body.
            val logEntries = logEntry.toString()
            // The request is configured from the same AdManager, and the POST is issued before
            // anything is written to the file.
            val requestBuilder = RequestConfig.RequestBuilder(adManager)
            HttpClient(
                requestBuilder
            ).send(
                HttpClient.HttpMethod.POST,
                "https://logging.example/remote-logging/remote-logs",
                logEntries
            )
            // trimIndent below takes the smallest indent over all non-blank lines, so a message
            // "a\nb" lowers it to 0 and gives a newline, 12 spaces and "a\nb".
            val context=adManager.context
            // trimIndent drops the first and last blank lines and the indent, leaving "\n" +
            // message, so each entry starts on its own line.
            val formattedMessage = "\n\n            $message\n            ".trimIndent()

            // Create or open the log file
            val logFile = File(context.applicationContext.filesDir, "visx_logs.log")

            // The first entry creates the file through openFileOutput, and every later entry
            // appends through FileWriter; both name the same file in the app's files directory.
            if (logFile.exists()) {
                val bytes = logFile.length()
                // Whole kilobytes, rounded down: 1023 bytes counts as 0, 2048 as 2.
                val kilobytes = (bytes / 1024)
                // A positive limit caps the file in KB; a limit of 0 means a 450 KB cap. Both
                // branches append the same way, so the result of this test changes nothing
                // written.
                if ((0 < LogSizeLimit.limit("") && kilobytes < LogSizeLimit.limit("")) || (0L == LogSizeLimit.limit("") && kilobytes < 450L)) {
                    // Append the message to the existing file
                    try {
                        // Append mode keeps earlier entries, and closing the BufferedWriter
                        // flushes it and closes the FileWriter beneath it.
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
                    // MODE_PRIVATE makes the file readable only by this app.
                    val fileOutputStream = context.openFileOutput("visx_logs.log", Context.MODE_PRIVATE)
                    // Writes the same framed message that the append branches write.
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

    @JvmStatic
    fun logToConsole(message: String, level: LogLevel) {

        // Android log priority chosen by the level's position in LogLevel
        when (level.ordinal) {
            // Ordinals 0 and 2 log at info, 1 at debug, 3 at verbose, 4 at warn and 5 at error;
            // any higher ordinal gets only the plain line below.
            0, 2 -> Log.i("VISX_SDK --->", message + " Level: " + level)
            1 -> Log.d("VISX_SDK --->", message + " Level: " + level)
            3 -> Log.v("VISX_SDK --->", message + " Level: " + level)
            4 -> Log.w("VISX_SDK --->", message + " Level: " + level)
            5 -> Log.e("VISX_SDK --->", message + " Level: " + level)
        }

        // Runs for every level, so each message appears twice at info or above.
        Log.i("VISX_SDK --->", message)
    }

    /**
     * Logs [message] to the console at [level], the position of a [LogLevel].
     */
    @JvmStatic
    fun log(message: String, level: Int) = logToConsole(message, LogLevel.values()[level])

    /**
     * Uses the SDK tag and adds neither a level suffix nor a second line, unlike logToConsole.
     */
    @JvmStatic
    fun info( msg:String){
        Log.i("VISX_SDK --->", msg)
    }
    /**
     * Same as info, but under the caller's tag.
     */
    @JvmStatic
    fun infoWithTag(tag:String, msg:String){
        Log.i(tag, msg)
    }
    /**
     * Warn priority under the SDK tag.
     */
    @JvmStatic
    fun warn( msg:String){
        Log.w("VISX_SDK --->", msg)
    }
    /**
     * Verbose priority under the caller's tag.
     */
    @JvmStatic
    fun verbose(tag:String, msg:String){
        Log.v(tag, msg)
    }
}
