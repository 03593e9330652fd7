/*
 * Holds the orientation state an ad shares: whether it is an interstitial or has locked the
 * screen, the creative's orientation properties, and the host's requested orientation saved for
 * later. applyOrientation overwrites the activity's requested orientation, so saveOrientation has
 * to run first for the previous value to survive. restart clears the saved value for a refreshed
 * ad.
 */
package re

import android.content.pm.ActivityInfo
import visx.manager.AdManager

/**
 * The host activity's requested orientation saved while an ad is expanded or resized, so that it
 * can be put back afterwards. -999 means nothing is saved.
 */
class OrientationState(val manager: AdManager) {
    var isInterstitial: Boolean = false
    var orientationLocked: Boolean = false
    var requestedOrientation: Int = -999

    /** The creative's orientation properties (MRAID setOrientationProperties). */
    var allowOrientationChange: Boolean = true
    var forceOrientation: String? = "none"

    /** True while the ad holds the screen (expanded or interstitial) and so sets its orientation. */
    val isAttached: Boolean
        get() = orientationLocked || isInterstitial

    /**
     * Applies the orientation properties to the host activity: a forced orientation wins; with
     * "none", rotation stays free when allowed and is locked to the current one otherwise.
     */
    fun applyOrientation() {
        val activity = manager.activity ?: return
        // E.g. "none" with allowOrientationChange false gives SCREEN_ORIENTATION_LOCKED; null or
        // any unknown string also takes the else branch.
        activity.requestedOrientation = when (forceOrientation) {
            "portrait" -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            "landscape" -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            else -> if (allowOrientationChange) ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED else ActivityInfo.SCREEN_ORIENTATION_LOCKED
        }
    }

    fun saveOrientation() {
        requestedOrientation = manager.activity?.requestedOrientation ?: -999
    }

    /** A refreshed ad starts with nothing saved and nothing locked. */
    fun restart() {
        orientationLocked = false
        requestedOrientation = -999
    }
}
