package close

import model.AdState
import visx.manager.AdManager

/**
 * Shows and hides the close control over an ad. An interstitial, an expanded and a resized ad
 * can be closed; an ad in its default inline state has no close control.
 */
object CloseRegionHelper {
    const val TAG = "CloseRegionHelper"

    @JvmStatic
    fun setCloseRegionVisible(manager: AdManager, visible: Boolean) {
        manager.runOnUiThread(Runnable { manager.closeRegion?.setCloseButtonVisible(visible) })
    }

    /** Sets the close control as the ad's kind and state call for. */
    @JvmStatic
    fun updatePosition(manager: AdManager, interstitial: Boolean) {
        val closable = interstitial || manager.mraidState == AdState.EXPANDED || manager.mraidState == AdState.RESIZED
        setCloseRegionVisible(manager, closable)
    }

    /** After an inline ad is closed in its default state, its close control goes away too. */
    @JvmStatic
    fun resetDefault(manager: AdManager) {
        manager.runOnUiThread(Runnable { manager.closeRegion?.setCloseRegionActive(false) })
    }
}
