/*
 * A ControlButtonView labelled More, yellow and pinned to the parent's bottom-right corner.
 */
package com.tappx.image;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;

/**
 * The follow-up control, bottom right; shown only where a step offers a follow-up.
 */
public class FollowUpButtonView extends ControlButtonView {
    public FollowUpButtonView(Context context) {
        super(context, "More", Color.YELLOW, RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.ALIGN_PARENT_RIGHT);
        // Hidden from construction onward; showing it takes an explicit setVisible(true) from its
        // owner.
        setVisible(false);
    }
}
