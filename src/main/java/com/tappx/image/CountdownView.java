/*
 * Shows a round countdown badge whose text is either the bare number of seconds or the message
 * with each [MACROTIME] replaced by that number. start stores the remaining time, renders it and
 * shows the view. advance(delta) renders remainingMillis minus delta and returns whether time is
 * left. The text changes only when the rounded second changes, and the view hides once the value
 * reaches zero.
 */
package com.tappx.image;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class CountdownView extends TextView {
    private final GradientDrawable background = (GradientDrawable) new GradientDrawable().mutate();
    private long remainingMillis;
    /**
     * Starts at 0, so a first update that rounds to 0 seconds leaves the text untouched.
     */
    private int lastSeconds;
    private String message = "Rewards in [MACROTIME] seconds";
    private boolean macroEnabled = true;

    public CountdownView(Context context) {
        super(context);
        setup();
    }

    private void setup() {
        background.setColor(ColorConstants.DIM_GRAY);
        setBackground(background);
        setTypeface(Typeface.DEFAULT_BOLD);
        setTextColor(0xFFFFFFFF);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        int padding = AndroidChecks.dipsToPixels(5, getContext());
        setPadding(padding, 0, padding, 0);
        setGravity(Gravity.CENTER);
    }

    private void updateCountdown(long millis) {
        millis = Math.max(millis, 0);

        // Hiding doesn't return early, so the text below still moves to 0 if the last shown value
        // was different.
        if (millis <= 0) {
            setVisible(false);
        }

        // Rounds to the nearest second: 1499 ms shows 1 and 1500 ms shows 2.
        int seconds = Math.round(millis / 1000f);
        if (lastSeconds == seconds) {
            return;
        }

        lastSeconds = seconds;
        String value = String.valueOf(seconds);
        if (macroEnabled && message.contains("[MACROTIME]")) {
            // replaceAll takes a regex, so the brackets are escaped; each occurrence of the macro
            // is replaced.
            value = message.replaceAll("\\[MACROTIME\\]", value);
        }

        setText(value);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            // A radius of half the width rounds the ends; it is recomputed only when the layout
            // bounds change.
            background.setCornerRadius(getWidth() / 2f);
        }
    }

    /**
     * The parsed color goes through setColor, which sets the text color and not the background;
     * null is ignored.
     */
    public void setHexColor(String color) {
        if (color == null) {
            return;
        }

        try {
            setColor(Color.parseColor(color));
        } catch (Exception ignored) {
            // wrong format -> defaults to previously used color
        }
    }

    public boolean advance(long delta) {
        if (remainingMillis <= 0) {
            return false;
        }

        // Example: with 5000 ms remaining and a delta of 1200, this renders 3800 ms, shown as 4,
        // and returns true.
        long newDelta = Math.max(0, remainingMillis - delta);
        updateCountdown(newDelta);
        return newDelta > 0;
    }

    public void start(long millis, boolean macroEnabled) {
        // A non-positive time hides the badge and leaves remainingMillis as it was.
        if (millis <= 0) {
            setVisible(false);
            return;
        }

        this.macroEnabled = macroEnabled;
        remainingMillis = millis;
        updateCountdown(millis);
        setVisible(true);
    }

    protected void setColor(int color) {
        setTextColor(color);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setVisible(boolean visible) {
        setVisibility(visible ? View.VISIBLE : GONE);
    }
}
