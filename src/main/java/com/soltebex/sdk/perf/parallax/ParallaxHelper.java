/*
 * Static helpers that measure the area a parallax ad scrolls through. That area is the host
 * activity's content view, or the window's decor view when the content view is missing.
 * getVisibleHeight reports how much of that container is on screen and falls back to the given
 * view's own height. getScreenSize reads the display metrics.
 */
package com.soltebex.sdk.perf.parallax;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Measures of the screen area a parallax video ad moves in: the activity's content view.
 */
public final class ParallaxHelper {

    /**
     * The constructor is private, so the class is never instantiated outside itself.
     */
    private ParallaxHelper() {
    }

    /**
     * The activity's content view, or the view's root outside an activity.
     */
    public static View getParallaxContainer(Context context) {
        if (context instanceof Activity) {
            View content = ((Activity) context).findViewById(android.R.id.content);
            if (content != null) {
                return content;
            }
            return ((Activity) context).getWindow().getDecorView();
        }
        // Outside an activity a new, unattached view is returned. It has zero size, so
        // getVisibleHeight falls back to the given view.
        return new View(context);
    }

    /**
     * The height in pixels of the part of the container that is on screen, else of the view.
     */
    public static int getVisibleHeight(Context context, View view) {
        Rect visible = new Rect();
        // getGlobalVisibleRect returns false when none of the container is on screen. Otherwise
        // the height is that of the clipped rectangle: one from y=100 to y=1800 gives 1700.
        if (getParallaxContainer(context).getGlobalVisibleRect(visible)) {
            return visible.height();
        }
        return view.getHeight();
    }

    /**
     * Screen width and height in pixels.
     */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
