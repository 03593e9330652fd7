/*
 * A TextView styled as a round button: an oval GradientDrawable in the given color sits behind
 * black, centered 10 sp text. The button is 40 dp square with 12 dp margins, placed by the two
 * RelativeLayout rules its subclass passes. setColor changes the fill at any time, and setListener
 * forwards taps to one Listener.
 */
package com.tappx.image;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A round control over the video (close, mute, follow-up): a solid circle with its word in a corner
 * of the container, telling its listener of each tap.
 */
public class ControlButtonView extends TextView {
    private static final int SIZE_DP = 40;
    private static final int MARGIN_DP = 12;

    public interface Listener {
        void onClick();
    }

    private final GradientDrawable background = new GradientDrawable();

    ControlButtonView(Context context, String label, int color, int verticalRule, int horizontalRule) {
        super(context);
        setId((int) ViewIds.generateId());
        setText(label);
        setTextColor(Color.BLACK);
        setTextSize(10);
        setGravity(Gravity.CENTER);
        background.setShape(GradientDrawable.OVAL);
        setColor(color);
        setBackground(background);
        // At density 2.0 the button is 80 px square with 24 px margins. These params take effect
        // only inside a RelativeLayout parent.
        int size = AndroidChecks.dipsToPixels(SIZE_DP, context);
        int margin = AndroidChecks.dipsToPixels(MARGIN_DP, context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        params.addRule(verticalRule);
        params.addRule(horizontalRule);
        params.setMargins(margin, margin, margin, margin);
        setLayoutParams(params);
    }

    void setColor(int color) {
        background.setColor(color);
    }

    public void setListener(final Listener listener) {
        // A new listener replaces the previous one; a null listener throws on the next tap.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick();
            }
        });
    }

    public void setVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden button takes no space in the layout.
        setVisibility(visible ? VISIBLE : GONE);
    }
}
