package com.soltebex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The layout an app puts a native ad's views in; a native ad registers its interaction on it and
 * puts its AdChoices mark in one of its corners.
 */
public class MAdvertiseNativeContainer extends FrameLayout {

    private View adChoiceView;

    public MAdvertiseNativeContainer(Context context) {
        super(context);
    }

    public MAdvertiseNativeContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Removes the AdChoices mark an earlier ad put in; the app's own views stay.
     */
    public void resetContainer() {
        if (adChoiceView != null) {
            removeView(adChoiceView);
            adChoiceView = null;
        }
    }

    /**
     * Puts the AdChoices mark over the app's views: 1 top left, 2 bottom right, 3 bottom left, any
     * other position top right.
     */
    public void addAdChoice(View view, int position) {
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
