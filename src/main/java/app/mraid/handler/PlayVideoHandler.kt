/*
 * Plays a video requested through mraid.playVideo() in an external player. It first makes sure
 * hardware acceleration is on: it checks the window flags, then the activity's manifest flags, and
 * if both lack it, queues setting the window flag on the UI thread. It then requires a non-empty
 * URI whose server reports a Content-Type of exactly "video/mp4". Only then does it launch an
 * ACTION_VIEW intent with that type, logging each outcome remotely.
 */
package app.mraid.handler

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Log
import android.view.WindowManager
import util.LogHelper
import logging.LogLevel
import logging.LogTarget
import logging.Logger
import visx.manager.AdManager
import java.io.IOException
import java.net.URL

object PlayVideoHandler {
    private const val TAG = "PlayVideoHandler"

    /**
     * Execute mraid.playVideo().
     *
     * @param uriString URI String for the video
     */
    fun playVideo(manager: AdManager, uriString: String?) {
        // manager.activity must be non-null; the !! throws otherwise, before any check or log
        // runs.
        val context = manager.activity!!
        var isHardwareAccelerationSupported = false

        val window = context.window
        if (window != null) {
            // Acceleration counts as on when FLAG_HARDWARE_ACCELERATED is set in the current
            // window attributes.
            isHardwareAccelerationSupported =
                ((window.attributes.flags and WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED) != 0)
        } else {
            LogHelper.logError(
                "VISX_SDK --->",
                "Hardware acceleration not found in Activity"
            )
        }

        if (!isHardwareAccelerationSupported) {
            try {
                val packageManager = context.packageManager
                // This looks up the manifest entry for this activity's own component with no extra
                // flags; NameNotFoundException leaves the value false.
                val appInfo = packageManager.getActivityInfo(
                    context.componentName,
                    0
                )

                if ((appInfo.flags and ActivityInfo.FLAG_HARDWARE_ACCELERATED) != 0) {
                    isHardwareAccelerationSupported = true
                }
            } catch (e: PackageManager.NameNotFoundException) {
                LogHelper.logError(
                    "VISX_SDK --->",
                    "Hardware accelerated not found in MANIFEST"
                )
            }
        }

        if (!isHardwareAccelerationSupported) {
            // The flag is set later on the UI thread, and playback does not wait for it.
            manager.activity?.runOnUiThread { enableHardwareAcceleration(manager) }
        }

        // Null and "" are both treated as invalid and go straight to the final log branch.
        var uriStringValid = uriString != null && uriString.length != 0
        var contentType: String? = ""

        if (uriStringValid) {
            try {
                // A malformed URI raises MalformedURLException, an IOException subclass, so it is
                // logged and contentType stays "". getHeaderField opens a real network connection
                // on the calling thread.
                val uri = URL(uriString)
                val urlConnection = uri.openConnection()
                contentType = urlConnection.getHeaderField("Content-Type")
            } catch (e: IOException) {
                val error = Log.getStackTraceString(e)
                Logger.log(LogTarget.REMOTE_LOGGING, TAG,
                    "MraidPlayVideoFailed : $error", LogLevel.INFO, "play", manager
                )
            }

            // The comparison is exact: "", a missing header (null) or a value with parameters such
            // as "video/mp4; codecs=avc1" all reject the URI.
            if (contentType != "video/mp4") {
                Logger.log(LogTarget.REMOTE_LOGGING, TAG, "MraidPlayVideoFailed : Provided URL is not a video.", LogLevel.INFO, "play", manager)
                uriStringValid = false
            }

            if (uriStringValid) {
                val playIntent = Intent(Intent.ACTION_VIEW)
                // The MIME type is fixed to video/mp4 so the intent resolves to a video-capable
                // app rather than a browser.
                playIntent.setDataAndType(Uri.parse(uriString), "video/mp4")
                manager.context.startActivity(playIntent)
                Logger.log(LogTarget.REMOTE_LOGGING, TAG, "MraidPlayVideoStarted", LogLevel.DEBUG, "play", manager)
            }
        } else {
            Logger.log(LogTarget.REMOTE_LOGGING, TAG, "MraidPlayVideoFailed : URI String for video is NULL or empty. Native video player not called.", LogLevel.INFO, "play", manager)
        }
    }

    /**
     * The activity is checked again because this runs later on the UI thread.
     */
    private fun enableHardwareAcceleration(manager: AdManager) {
        if (manager.activity != null) {
            val window = manager.activity!!.window
            if (window != null) {
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                )
            }
        }
    }
}
