package model

/**
 * The size (dp) and offset (dp, from the ad's default position) a creative asks to be resized to.
 */
data class ResizeProperties(val width: Int, val height: Int, val offsetX: Int, val offsetY: Int)
