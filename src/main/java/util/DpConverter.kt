/*
 * Math.round rounds halves toward positive infinity, so -2.5 gives -2, not -3.
 */
package util

object DpConverter {
    /** Rounds half up to whole pixels: 2.5 gives 3, 2.4 gives 2. */
    @JvmStatic
    fun roundToInt(value: Float): Int = Math.round(value)
}
