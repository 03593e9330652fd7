/*
 * Handles a storePicture request. On construction it checks the URL and the storePicture feature
 * flag, then shows a confirmation dialog with default texts filled in. Confirming starts a
 * PictureDownloader with this command as its callback, and onResult turns the StoreResult into a
 * success or error event on the ad view. Denying or cancelling fires an error event, and failures
 * are also sent to remote logging through logFailure.
 */
package app.mraid.picture

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.util.Log
import java.net.MalformedURLException
import java.net.URL
import logging.LogLevel
import logging.LogTarget
import logging.Logger
import util.LogHelper
import visx.manager.AdManager

class StorePictureCommand(
    private val manager: AdManager,
    private val url: String?,
    private var dialogMessage: String?,
    private var positiveLabel: String?,
    private var negativeLabel: String?,
    private val supportedNativeFeatures: HashMap<String, Boolean>
) : PictureDownloader.PictureStoreCallback {

    companion object {
        private const val TAG = "StorePictureHandler"

        private fun startDownload(
            url: URL,
            context: Context,
            command: StorePictureCommand,
            dialog: DialogInterface,
            id: Int
        ) {
            // Constructing the downloader is enough, because its init starts the download and the
            // result returns through this command's onResult.
            PictureDownloader(url, context, command)
        }

        /**
         * Cancelling the dialog, for example with back, is reported exactly like pressing the
         * negative button.
         */
        private fun onCancelled(command: StorePictureCommand, dialog: DialogInterface) {
            val msg = "User does not permit storing this picture."
            command.manager.adView?.fireErrorEvent(msg, "storePicture")
            command.logFailure(msg)
        }

        private fun onDenied(
            command: StorePictureCommand,
            dialog: DialogInterface,
            id: Int
        ) {
            val msg = "User does not permit storing this picture."
            command.manager.adView?.fireErrorEvent(msg, "storePicture")
            command.logFailure(msg)
        }
    }

    init {
        this.showConfirmation()
    }

    override fun onResult(result: StoreResult?) {
        // A failed result with a message gives an error event plus a remote log. A null result, or
        // one without a message, goes only to LogHelper.logError.
        if (result == StoreResult.SUCCESS) {
            val successParams: HashMap<String, String> = HashMap()
            successParams["action"] = "storePicture"
            manager.adView?.fireEvent("success", successParams)
        } else if (result?.message != null) {
            val error = result.message as String
            manager.adView?.fireErrorEvent(error, "storePicture")
            logFailure(error)
        } else {
            LogHelper.logError(
                Logger,
                "Error message in onTaskFinished for PictureStoring is null",
                "msg",
                "VISX_SDK --->",
                "Error message in onTaskFinished for PictureStoring is null"
            )
        }
    }

    private fun showConfirmation() {
        // A null or empty URL, or a feature map without storePicture set to true, ends with a log
        // entry only and no error event.
        if (url.isNullOrEmpty()) {
            logFailure("URL String null or empty")
            return
        } else if (supportedNativeFeatures["storePicture"] != true) {
            logFailure("Device does not supports the MRAID storePicture method")
            return
        }
        val url: URL
        try {
            url = URL(this.url)
        } catch (exp: MalformedURLException) {
            manager.adView?.fireErrorEvent("Image URL is malformed.", "storePicture")
            logFailure(Log.getStackTraceString(exp))
            return
        }

        if (dialogMessage == null) {
            dialogMessage = "Do you want to save this picture to your device?"
        }

        if (positiveLabel == null) {
            positiveLabel = "yes"
        }

        if (negativeLabel == null) {
            negativeLabel = "no"
        }

        // For interstitials the context is taken out of contextRegistry. A later call with no new
        // entry makes the !! throw a NullPointerException.
        val context = if (manager.interstitial) {
            AdManager.contextRegistry.remove("context.key")!!
        } else {
            manager.context
        }
        val dialog = AlertDialog.Builder(context).create()
        dialog.setMessage(dialogMessage)
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveLabel) {
                dialog, id ->
            startDownload(
                url,
                context as Context,
                this,
                dialog,
                id
            )
        }
        dialog.setButton(
            DialogInterface.BUTTON_NEGATIVE,
            negativeLabel
        ) { dialog, id -> onDenied(this, dialog, id) }
        dialog.setOnCancelListener { dialog -> onCancelled(this, dialog) }
        dialog.show()
        // Both trackers are notified as soon as the dialog shows, before the user answers.
        manager.actionTracker.onAdLeftApplication()
        manager.trackerImpl.onAdLeftApplication()
    }

    /**
     * Sent to remote logging at INFO level, tagged storePicture and tied to this command's
     * manager.
     */
    private fun logFailure(msg: String) {
        Logger.log(
            LogTarget.REMOTE_LOGGING,
            TAG,
            "MraidStorePictureFailed $msg",
            LogLevel.INFO,
            "storePicture",
            manager
        )
    }
}
