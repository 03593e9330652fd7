/*
 * Styles a skip button and decides whether it shows and where. It is visible only when allowed,
 * marked ready, and not hidden after finishing, unless forceShow is set. It then takes portrait or
 * landscape layout params, chosen from the current configuration orientation. markReady,
 * markFinished and onConfigurationChanged each rerun the check, while setForceShow takes effect
 * only at the next of those calls.
 */
package com.tappx.image;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

public class SkipButtonController {
    private static final int LIGHT_SHADE = Color.parseColor("#44ffffff");
    private static final int DARK_SHADE = Color.parseColor("#44000000");
    private static final int GREY_SHADE = Color.parseColor("#44444444");
    private final AdTextView button;
    /**
     * Both are 150 by 40 dp with 15 dp margins; landscape anchors to the bottom right of the view
     * relativeId, portrait always to the parent.
     */
    private final RelativeLayout.LayoutParams landscapeParams, portraitParams;
    private boolean hideOnFinish;
    private boolean allowed;
    private boolean ready;
    private boolean finished;
    private boolean forceShow;

    public SkipButtonController(Context context, AdTextView button, int relativeId, boolean hideOnFinish, boolean allowed) {
        this.button = button;
        styleButton(button);
        button.setId((int) ViewIds.generateId());
        this.hideOnFinish = hideOnFinish;
        this.allowed = allowed;
        forceShow = false;

        int width = AndroidChecks.dipsToPixels(150f, context);
        int height = AndroidChecks.dipsToPixels(40f, context);
        int margin = AndroidChecks.dipsToPixels(15f, context);

        landscapeParams = new RelativeLayout.LayoutParams(width, height);
        landscapeParams.setMargins(margin, margin, margin, margin);
        // An id of 0 means no anchor view, so landscape falls back to the parent's bottom-right
        // corner.
        if (relativeId != 0) {
            landscapeParams.addRule(RelativeLayout.ALIGN_BOTTOM, relativeId);
            landscapeParams.addRule(RelativeLayout.ALIGN_RIGHT, relativeId);
        } else {
            landscapeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            landscapeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }

        portraitParams = new RelativeLayout.LayoutParams(width, height);
        portraitParams.setMargins(margin, margin, margin, margin);
        portraitParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        portraitParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // ready starts false, so the button begins as GONE.
        updateVisibility();
    }

    private void styleButton(AdTextView button) {
        button.setText("");
        button.setTextColor(Color.WHITE);

        button.setTypeface(Typeface.create("Helvetica", Typeface.NORMAL));
        button.setClickable(true);
        int padding = AndroidChecks.dipsToPixels(3f, button.getContext());
        button.setPadding(padding, padding, padding, padding);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

        GradientDrawable darkBackground = createBackground(button, DARK_SHADE);
        GradientDrawable greyBackground = createBackground(button, GREY_SHADE);
        // Pressed, focused and normal states share the dark background; only the disabled state
        // uses grey.
        StateListDrawable buttonBackground = new StateListBuilder()
                .pressed(darkBackground)
                .focused(darkBackground)
                .normal(darkBackground)
                .disabled(greyBackground)
                .build();

        button.setBackground(buttonBackground);
    }

    private void updateVisibility() {
        if (!allowed) {
            button.setVisibility(View.GONE);
        } else if (!ready) {
            button.setVisibility(View.GONE);
        } else if (finished && hideOnFinish && !forceShow) {
            button.setVisibility(View.GONE);
        } else {
            int orientation = button.getResources().getConfiguration().orientation;
            // Any orientation other than landscape, including an undefined one, gets the portrait
            // params.
            if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
                button.setLayoutParams(portraitParams);
            } else {
                button.setLayoutParams(landscapeParams);
            }

            button.setVisibility(View.VISIBLE);
        }
    }

    private GradientDrawable createBackground(AdTextView button, int color) {
        int strokeWidth = AndroidChecks.dipsToPixels(2f, button.getContext());
        int cornerRadius = AndroidChecks.dipsToPixels(10f, button.getContext());
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        // Eight values give an x and y radius for each of the four corners, all 10 dp.
        gradientDrawable.setCornerRadii(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius});
        gradientDrawable.setColor(color);
        gradientDrawable.setStroke(strokeWidth, LIGHT_SHADE);
        return gradientDrawable;
    }

    public void markReady() {
        ready = true;
        updateVisibility();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        updateVisibility();
    }

    public void markFinished() {
        // Also sets ready, so finishing can show the button even without markReady, unless
        // hideOnFinish applies and forceShow is off.
        ready = true;
        finished = true;
        updateVisibility();
    }

    public void setForceShow(boolean isForced) {
        // Doesn't rerun updateVisibility, so the button stays as it is until the next state
        // change.
        forceShow = isForced;
    }
}
