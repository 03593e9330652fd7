/*
 * Two small hooks on an ad's setup: a blank ad unit id, including one of only spaces, just logs a
 * warning, and an interstitial's container takes the manager's background colour.
 */
package ue

import android.util.Log
import visx.manager.AdManager

object ThemeHelper {
    /** Warns when an ad is set up without an ad unit id; the request still goes out. */
    @JvmStatic
    fun validate(adUnitId: String) {
        if (adUnitId.isBlank()) {
            Log.w("VISX_SDK --->", "Ad unit id is empty")
        }
    }

    /** Gives an interstitial's container the background colour the publisher chose. */
    @JvmStatic
    fun adjustColors(manager: AdManager) {
        if (manager.interstitial) {
            // A null container is skipped without error, and non-interstitial ads keep their
            // current background.
            manager.adContainer?.setBackgroundColor(manager.backgroundColor)
        }
    }
}
