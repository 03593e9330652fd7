package com.taltator.addapptr

/**
 * CollapsibleBannerOptions contains options that apply to collapsible banners
 */
class CollapsibleBannerOptions @JvmOverloads constructor(
    /**
     * Position of the collapsible banner
     * @see CollapsiblePosition
     */
    val position: CollapsiblePosition,
    /**
     * Defines time in seconds, which should pass before banner collapses. By default it is 0 seconds
     */
    val minDelayInSeconds: Int = 0
) {
    /**
     * CollapsiblePosition defines position of the collapsible banner (top or bottom)
     */
    enum class CollapsiblePosition(val value: String) {
        /**
         * Each position carries a lowercase string form, kept in value and separate from the enum
         * name.
         */
        TOP("top"),
        BOTTOM("bottom")
    }
}
