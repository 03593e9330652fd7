/*
 * Static view helpers; the private constructor keeps the class from being instantiated.
 */
package com.tappx.image;

import android.view.View;
import android.view.ViewGroup;

/**
 * View helpers.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    public static void removeFromParent(View view) {
        // A view with no parent, or a parent that is not a ViewGroup, is left untouched.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
