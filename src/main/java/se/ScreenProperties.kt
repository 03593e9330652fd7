package se

/**
 * The screen size in dp that an ad is told it may expand to, and whether the creative draws its
 * own close control.
 */
data class ScreenProperties(val width: Int, val height: Int, val useCustomClose: Boolean)
