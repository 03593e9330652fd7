package com.tappx.image;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * The close button's images. The original art is missing: a plain circle each, white when normal
 * and grey when pressed.
 */
public enum CloseButtonImage {
    INTERSTITIAL_CLOSE_BUTTON_NORMAL(Color.WHITE),
    INTERSTITIAL_CLOSE_BUTTON_PRESSED(Color.GRAY);

    private final int color;

    CloseButtonImage(int color) {
        this.color = color;
    }

    public Drawable createDrawable(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }
}
