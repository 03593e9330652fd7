/*
 * A TextView that hands show, hide, social-action and configuration-change handling to an
 * AdTextHelper, built with the style, orientation and text-direction flags given at construction.
 */
package com.tappx.image;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.TextView;

/**
 * A text view whose appearance is managed by an {@link AdTextHelper}.
 */
public class AdTextView extends TextView {

    private final AdTextHelper helper;

    public AdTextView(Context context, int style, boolean isLandscape, boolean isRtl) {
        super(context);
        helper = new AdTextHelper(context, this, style, isLandscape, isRtl);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // The TextView applies the new configuration before the helper reacts to it.
        super.onConfigurationChanged(newConfig);
        helper.onConfigurationChanged(newConfig);
    }

    public void show() {
        helper.show();
    }

    public void hide() {
        helper.hide();
    }

    public void setHasSocialActions(boolean hasSocialActions) {
        helper.setHasSocialActions(hasSocialActions);
    }
}
