/*
 * Returns a platform-generated view id widened to long.
 */
package com.tappx.image;

import android.view.View;

import java.util.concurrent.atomic.AtomicLong;

public abstract class ViewIds {
    private static final AtomicLong counter = new AtomicLong(1L);

    public static long generateId() {
        return View.generateViewId();
    }
}
