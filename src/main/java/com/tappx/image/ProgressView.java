/*
 * A View that hands each setProgress call to a ProgressBarView created with this view and the
 * given background color.
 */
package com.tappx.image;

import android.content.Context;
import android.view.View;

public class ProgressView extends View {
    private final ProgressBarView renderer;
    public ProgressView(Context context, final int backgroundColor) {
        super(context);
        this.renderer = new ProgressBarView(context, this, backgroundColor);
    }

    public void setProgress(float progress) {
        renderer.setProgress(progress);
    }
}
