package model

/**
 * The size (dp) a creative asks to expand to, and whether it draws its own close control.
 */
data class ExpandProperties(val width: Int, val height: Int, val useCustomClose: Boolean)
