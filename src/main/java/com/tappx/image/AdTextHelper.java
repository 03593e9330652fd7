/*
 * Gives the label a fresh id and lays it out at construction. It then rebuilds the layout params
 * on every configuration change and every change of the social-actions flag, so the margin always
 * follows the current flag.
 */
package com.tappx.image;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Places and shows an ad's text label: under the view it is anchored to (the style argument is
 * that view's id, 0 for none), shown or hidden, and moved aside when social actions sit beside it.
 */
public class AdTextHelper {
    private final TextView view;
    private final int anchorId;
    private boolean hasSocialActions;

    public AdTextHelper(Context context, TextView view, int style, boolean isLandscape, boolean isRtl) {
        this.view = view;
        this.anchorId = style;
        // A generated id lets other views in the same RelativeLayout anchor to this label.
        view.setId((int) ViewIds.generateId());
        layout();
    }

    private void layout() {
        // Fresh params replace the old ones each time, so no rule from a previous layout remains.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (anchorId != 0) {
            params.addRule(RelativeLayout.ALIGN_LEFT, anchorId);
            params.addRule(RelativeLayout.BELOW, anchorId);
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        // For example, at density 2 the flag gives 16 dips, which is 32 px for the left, right and
        // bottom margins, while without it the margin is 16 px. The top margin stays 0.
        int margin = AndroidChecks.dipsToPixels(hasSocialActions ? 16 : 8, view.getContext());
        params.setMargins(margin, 0, margin, margin);
        view.setLayoutParams(params);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        layout();
    }

    public void show() {
        view.setVisibility(View.VISIBLE);
    }

    public void hide() {
        // INVISIBLE keeps the label's space, so views below or beside it don't shift when it
        // hides.
        view.setVisibility(View.INVISIBLE);
    }

    public void setHasSocialActions(boolean hasSocialActions) {
        this.hasSocialActions = hasSocialActions;
        layout();
    }
}
