/*
 * A ControlButtonView fixed to the container's top-right corner as a white circle labelled Close.
 * It starts gone and stays gone until setVisible(true) is called.
 */
package com.tappx.image;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;

/**
 * The close control, top right; hidden until the ad may be closed.
 */
public class CloseButtonView extends ControlButtonView {
    public CloseButtonView(Context context) {
        super(context, "Close", Color.WHITE, RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_RIGHT);
        setVisible(false);
    }
}
