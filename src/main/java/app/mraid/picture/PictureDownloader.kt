/*
 * Downloads an image on a worker thread into the app's internal files directory, inserts it into
 * the shared media store and reports a StoreResult. Construction calls start(), which runs
 * downloadAndSave on a new single-thread executor and stores its outcome in _result. It then posts
 * deliverResult to the main looper, so onResult always runs on the main thread.
 */
package app.mraid.picture

import utils.AppUtils
import android.content.Context
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import logging.Logger
import java.io.BufferedInputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.lang.OutOfMemoryError
import java.net.URL
import java.net.URLConnection
import java.util.concurrent.Executors

/**
 * What we will do is
 * 1. fetch the image from the URL
 * 2. Save it to some local file (the app's internal files directory)
 * 3. add the picture with Mediastore to the external image store and
 * therefore making it externally available.
 */
class PictureDownloader(
    private val url: URL?,
    val context: Context,
    val callback: PictureStoreCallback
) {
    /**
     * Written on the executor thread just before the post; read only by deliverResult on the main
     * thread.
     */
    private var _result: StoreResult? = null

    init {
        start()
    }

    interface PictureStoreCallback {
        fun onResult(result: StoreResult?)
    }

    private fun downloadAndSave(): StoreResult {

        if (url == null || url.toString().isEmpty()) {
            return StoreResult.ERROR_INVALID_ARGUMENT
        }

        val urlString = url.toString()
        val mimeType = AppUtils.getContentType(urlString)
        val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType ?: "")
        // The name carries an integer from 0 to 999; for example, Math.random() returning 0.4567
        // gives 456.
        val imagePath =
            context.applicationContext.filesDir.absolutePath + "/visx_sdk_mraid_tmpfile_" +
                (Math.random() * 1000).toInt() + "." + extension

        var connection: URLConnection
        try {

            connection = url.openConnection()
            connection.setRequestProperty("Content-Type", "image/*")
            connection.setRequestProperty("Accept", "image/*")
            connection.connect()

            val inputStream = BufferedInputStream(url.openStream())
            val outputStream = FileOutputStream(imagePath)

            // Copies in 1024-byte chunks until read returns -1 at end of stream.
            val data = ByteArray(1024)
            var count = inputStream.read(data)

            while (count != -1) {
                outputStream.write(data, 0, count)
                count = inputStream.read(data)
            }

            outputStream.flush()
            outputStream.close()
            inputStream.close()

        } catch (exp: IOException) {
            // Any IOException while connecting, reading or writing maps to ERROR_CONNECTION.
            return StoreResult.ERROR_CONNECTION
        }

        // The media store insert is attempted only when external storage reports MEDIA_MOUNTED.
        if ((Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED)) {
            return StoreResult.ERROR_NO_SD_CARD
        }

        try {
            // insertImage decodes the file and copies it into the shared image collection with an
            // empty title and description; on success the temporary file stays in place.
            MediaStore.Images.Media.insertImage(context.contentResolver, imagePath, "", "")
        } catch (exp: FileNotFoundException) {
            //swallow this
            File(imagePath).delete()
            Logger.warn("FileNotFoundException $exp")
            return StoreResult.ERROR_SAVING
        } catch (exp: NullPointerException) {
            //swallow this
            File(imagePath).delete()
            Logger.warn("NullPointerException $exp")
            return StoreResult.ERROR_SAVING
        } catch (exp: OutOfMemoryError) {
            //swallow this
            File(imagePath).delete()
            Logger.warn("OutOfMemoryError $exp")
            // Only an OutOfMemoryError maps to ERROR_IMAGE_TOO_BIG. Every other caught failure
            // returns ERROR_SAVING, and each path deletes the temporary file first.
            return StoreResult.ERROR_IMAGE_TOO_BIG
        } catch (exp: IllegalArgumentException) {
            //swallow this
            File(imagePath).delete()
            Logger.warn("IllegalArgumentException $exp")
            return StoreResult.ERROR_SAVING
        }

        return StoreResult.SUCCESS
    }



    /**
     * Runs once from init. A further call starts another download on a fresh executor and
     * overwrites _result.
     */
    fun start() {
        val executor = Executors.newSingleThreadExecutor()
        executor.execute {
            _result = downloadAndSave()
            Handler(Looper.getMainLooper()).post(Runnable {
                deliverResult()
            })
        }
    }

    private fun deliverResult() {
        callback.onResult(_result)
    }

}
