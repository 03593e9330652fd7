/*
 * Wraps the older AudioManager focus calls around a single listener, so that abandoning focus
 * matches the earlier request.
 */
package audio

import android.content.Context
import android.media.AudioManager

/**
 * Takes and gives back transient audio focus for the ad's video sound, so that other players duck
 * while it plays.
 */
class AudioFocusHelper(context: Context) {
    /**
     * Null when the service is missing or is not an AudioManager; every call then does nothing.
     */
    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
    /**
     * Focus changes are ignored.
     */
    private val listener = AudioManager.OnAudioFocusChangeListener { }

    @Suppress("DEPRECATION")
    fun requestAudioFocus() {
        audioManager?.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK)
    }

    @Suppress("DEPRECATION")
    fun abandonAudioFocus() {
        audioManager?.abandonAudioFocus(listener)
    }

    /**
     * Gives the focus back, exactly as abandonAudioFocus does.
     */
    fun release() {
        abandonAudioFocus()
    }
}
