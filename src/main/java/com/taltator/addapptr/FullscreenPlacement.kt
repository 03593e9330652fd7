/*
 * Contract of an interstitial placement: loading on demand or by auto-reload, showing, and one
 * listener for load and display events.
 */
package com.taltator.addapptr

/**
 * Interstitial placement: the app asks it to load (once or automatically after each show) and to
 * show.
 */
interface FullscreenPlacement : Placement {
    fun reload(): Boolean

    /**
     * Keeps a loaded ad ready: loads now and again after each show or failed load.
     */
    fun startAutoReload()

    fun stopAutoReload()

    /**
     * Shows the loaded ad; false when none is loaded or the frequency cap is reached.
     */
    fun show(): Boolean

    var listener: FullscreenPlacementListener?
}
