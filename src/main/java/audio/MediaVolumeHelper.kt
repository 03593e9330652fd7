/*
 * Computes the media stream volume as a percentage. setupVolumeObserver registers a VolumeObserver
 * on the system settings URI, which reports changes to a VolumeCallback on the main thread. The
 * observer's handler is kept in the shared handler field.
 */
package audio

import android.content.Context
import android.database.ContentObserver
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import manager.VolumeCallback
import visx.manager.AdManager

/**
 * Watches the media volume for the creative, which is told the volume in percent of the maximum.
 */
object MediaVolumeHelper {
    const val TAG = "MediaVolumeHelper"

    /** The handler the registered observer runs on; dropped when the ad is destroyed. */
    @JvmField
    var handler: Handler? = null

    /**
     * Media volume in percent of the maximum, e.g. 7 of 15 gives 46.67; 0 when there is no audio
     * service.
     */
    @JvmStatic
    fun getDeviceVolume(context: Context, manager: AdManager?): Double {
        val audio = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: return 0.0
        val max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        // Guards the division, so a zero maximum gives 0 instead of NaN or infinity.
        if (max <= 0) {
            return 0.0
        }
        return 100.0 * audio.getStreamVolume(AudioManager.STREAM_MUSIC) / max
    }

    /**
     * Registers an observer of the system settings (where volume changes show) that reports the
     * new volume to [callback]; null when registration fails.
     */
    @JvmStatic
    fun setupVolumeObserver(context: Context, callback: VolumeCallback): VolumeObserver? {
        val observerHandler = Handler(Looper.getMainLooper())
        // Built on the application context, so the observer does not hold the caller's context.
        val observer = VolumeObserver(context.applicationContext, observerHandler, callback)
        return try {
            // Descendant URIs are included, so any system setting change calls onChange. The
            // observer stays registered until it is unregistered with the content resolver.
            context.applicationContext.contentResolver.registerContentObserver(Settings.System.CONTENT_URI, true, observer)
            // Set only after registration succeeds.
            handler = observerHandler
            observer
        } catch (e: SecurityException) {
            null
        }
    }

    /**
     * Reports the media volume to its callback when it differs from the last one reported.
     */
    class VolumeObserver(
        private val context: Context,
        handler: Handler,
        private val callback: VolumeCallback,
    ) : ContentObserver(handler) {
        /**
         * -1 is never a real volume, so the first change always reports.
         */
        private var lastVolume = -1.0

        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            val volume = getDeviceVolume(context, null)
            // Skips setting changes that leave the volume as it was; for example, 46.67 after
            // 46.67 is not reported.
            if (volume != lastVolume) {
                lastVolume = volume
                callback.onVolumeChanged(volume)
            }
        }
    }
}
