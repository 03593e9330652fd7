/*
 * Each constant carries a fill color and creates a fresh Drawable that paints a filled oval over
 * its bounds, with "Close" centered in white. The text size is fixed when the drawable is created,
 * from the display density; the colors are set again on every draw.
 */
package com.tappx.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * The close button's images. The original art is missing: a plain circle each with the word
 * "Close", dark grey when normal and black when pressed.
 */
public enum CloseButtonImage {
    INTERSTITIAL_CLOSE_BUTTON_NORMAL(Color.DKGRAY),
    INTERSTITIAL_CLOSE_BUTTON_PRESSED(Color.BLACK);

    private final int color;

    CloseButtonImage(int color) {
        this.color = color;
    }

    public Drawable createDrawable(Context context) {
        // This is 8 dp in pixels: at density 2.0 the text is 16 px.
        final float textSize = 8 * context.getResources().getDisplayMetrics().density;
        return new Drawable() {
            private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            @Override
            public void draw(Canvas canvas) {
                Rect bounds = getBounds();
                // The color is set again on each draw because the same paint switches to white for
                // the text.
                paint.setColor(color);
                canvas.drawOval(new RectF(bounds), paint);
                paint.setColor(Color.WHITE);
                paint.setTextSize(textSize);
                paint.setTextAlign(Paint.Align.CENTER);
                // Moving the baseline by half of ascent plus descent centers the glyphs
                // vertically. With ascent -12 and descent 4, the baseline sits 4 px below the
                // center.
                canvas.drawText("Close", bounds.exactCenterX(),
                        bounds.exactCenterY() - (paint.ascent() + paint.descent()) / 2, paint);
            }

            @Override
            public void setAlpha(int alpha) {
                paint.setAlpha(alpha);
            }

            @Override
            public void setColorFilter(ColorFilter colorFilter) {
                // The filter stays on the one paint, so it applies to both the oval and the text.
                paint.setColorFilter(colorFilter);
            }

            @Override
            public int getOpacity() {
                return PixelFormat.TRANSLUCENT;
            }
        };
    }
}
