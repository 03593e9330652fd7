/*
 * Narrows WeakReference to View; get returns null once the view has been garbage-collected.
 */
package com.iab.omid.library.yoc.weakreference;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * A weak hold on a view, so that a registered ad view or obstruction does not outlive its screen.
 */
public final class WeakViewReference extends WeakReference<View> {
    public WeakViewReference(View view) {
        super(view);
    }
}
