package com.soltebex.sdk.perf.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The label laid over a video ad when it waits for the user (autoplay off): the response's
 * overlay text on a dark plate.
 */
@SuppressLint({"ViewConstructor", "AppCompatCustomView"})
public class AdOverlayView extends TextView {

    public AdOverlayView(Context context, String overlayText) {
        super(context);
        setText(overlayText == null ? "" : overlayText);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setBackgroundColor(Color.argb(180, 0, 0, 0));
        setGravity(Gravity.CENTER);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
    }
}
