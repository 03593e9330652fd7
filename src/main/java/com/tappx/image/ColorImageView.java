/*
 * An abstract ImageView that adds only a setColor hook; each subclass decides how the color
 * reaches its drawable.
 */
package com.tappx.image;

import android.content.Context;
import android.widget.ImageView;

/**
 * An ImageView whose icon color is set through setColor; subclasses apply it to their drawable.
 */
public abstract class ColorImageView extends ImageView {

    public ColorImageView(Context context) {
        super(context);
    }

    protected abstract void setColor(int color);
}
