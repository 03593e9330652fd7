/*
 * Merges a display cutout's bounding rects into one rect.
 */
package app.ui

import android.graphics.Rect
import android.view.DisplayCutout

internal object CutoutUtils {
    /** The area all of the display's cutouts take together, or null without cutouts. */
    fun getCutoutRect(cutout: DisplayCutout): Rect? {
        val rects = cutout.boundingRects
        if (rects.isEmpty()) {
            return null
        }
        val union = Rect(rects[0])
        for (rect in rects) {
            // union grows to the smallest rect that holds both, so (0,0,100,50) and
            // (900,0,1000,50) give (0,0,1000,50), gap included.
            union.union(rect)
        }
        return union
    }
}
