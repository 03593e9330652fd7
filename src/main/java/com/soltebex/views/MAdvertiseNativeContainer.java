/*
 * Frame layout into which a native ad puts an AdChoices view, or a view group that wraps the app's
 * own views. Fields track both additions so that resetContainer removes exactly them.
 */
package com.soltebex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The layout an app puts a native ad's views in; a native ad registers its interaction on it and
 * puts its AdChoices mark in one of its corners, or its own ad view around the app's views.
 */
public class MAdvertiseNativeContainer extends FrameLayout {

    private View adChoiceView;
    private ViewGroup subParent;

    public MAdvertiseNativeContainer(Context context) {
        super(context);
    }

    public MAdvertiseNativeContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Removes the AdChoices mark and the ad view an earlier ad put in; the app's own views stay, back
     * in the container.
     */
    public void resetContainer() {
        if (adChoiceView != null) {
            removeView(adChoiceView);
            adChoiceView = null;
        }
        if (subParent != null) {
            removeView(subParent);
            // The ad view is detached first, then its children return to the container in their
            // order, so the app's views end up where they were before addSubParent.
            moveChildren(subParent, this);
            subParent = null;
        }
    }

    /**
     * Puts an ad's view between the container and the app's views: they move into it, and it fills
     * the container.
     */
    public void addSubParent(ViewGroup parent) {
        // Children move before the parent is added, so the parent is never moved into itself; an
        // AdChoices view present at that moment moves along with the app's views.
        moveChildren(this, parent);
        subParent = parent;
        addView(parent, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private static void moveChildren(ViewGroup from, ViewGroup to) {
        while (from.getChildCount() > 0) {
            View child = from.getChildAt(0);
            // A view must leave its parent before addView accepts it elsewhere, and always taking
            // index 0 keeps the children in their order.
            from.removeViewAt(0);
            to.addView(child);
        }
    }

    /**
     * Puts the AdChoices mark over the app's views: 1 top left, 2 bottom right, 3 bottom left, any
     * other position top right.
     */
    public void addAdChoice(View view, int position) {
        // Resetting first removes any earlier mark and any wrapping ad view, so at most one mark
        // is present; in a right-to-left layout START and END swap sides, so position 1 sits top
        // right.
        resetContainer();
        int gravity;
        switch (position) {
            case 1:
                gravity = Gravity.TOP | Gravity.START;
                break;
            case 2:
                gravity = Gravity.BOTTOM | Gravity.END;
                break;
            case 3:
                gravity = Gravity.BOTTOM | Gravity.START;
                break;
            default:
                gravity = Gravity.TOP | Gravity.END;
                break;
        }
        adChoiceView = view;
        addView(view, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
    }
}
