/*
 * Subclasses supply only draw. Because setAlpha and setColorFilter do nothing, callers that fade
 * or tint these drawables see no change.
 */
package com.tappx.image;

import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * A Drawable that only needs draw: alpha and color filter are ignored, and it is translucent.
 */
public abstract class BaseDrawable extends Drawable {
    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
