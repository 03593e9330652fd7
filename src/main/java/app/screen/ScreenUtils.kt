/*
 * Reads the screen size in pixels from the display metrics of a context's resources, with (0, 0)
 * as the fallback.
 */
package app.screen

import android.content.Context
import android.graphics.Point

object ScreenUtils {
    /**
     * The screen's width and height in pixels; (0, 0) without a context.
     */
    fun getScreenSize(context: Context?): Point {
        val metrics = context?.resources?.displayMetrics ?: return Point(0, 0)
        return Point(metrics.widthPixels, metrics.heightPixels)
    }
}
