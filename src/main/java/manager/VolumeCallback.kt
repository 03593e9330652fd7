/*
 * Hands a volume change to the ad's script as mraid.audioVolumeChange; without an ad view nothing
 * happens.
 */
package manager

import visx.manager.AdManager

/**
 * Tells the creative of [manager] a new media volume (percent).
 */
class VolumeCallback(private val manager: AdManager) {
    fun onVolumeChanged(volume: Double) {
        manager.adView?.postJavascript("mraid.audioVolumeChange($volume);")
    }
}
