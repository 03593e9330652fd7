/*
 * A stateless helper that picks an ImageView scale type from a drawable's intrinsic aspect ratio.
 */
package com.soltebex.util;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * How a native ad's main image fills its media view: a landscape image fills it cropped, a
 * portrait or square one is shown whole.
 */
public final class DrawableScaleTypeResolver {

    private DrawableScaleTypeResolver() {
    }

    /**
     * Null when the drawable has no intrinsic size (a colour, for instance): the view keeps its own.
     */
    public static ImageView.ScaleType resolveScaleType(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // A drawable that reports -1 for either side has no intrinsic size and lands here.
        if (width <= 0 || height <= 0) {
            return null;
        }
        // Only a strictly wider image is cropped: 1200×628 gives CENTER_CROP, while a 600×600
        // square ties and gets FIT_CENTER.
        return width > height ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER;
    }
}
