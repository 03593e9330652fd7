package com.taltator.addapptr

/**
 * Options for Gravite RTB.
 */
class GraviteRTBOptions(
    /**
     * Shows a close button on MRAID fullscreen ads even when the creative has none.
     */
    var forceCloseButtonForMraid: Boolean = false
)
