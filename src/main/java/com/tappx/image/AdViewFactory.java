/*
 * Returns a new AdView on each call, built from the context alone.
 */
package com.tappx.image;

import android.content.Context;

/**
 * Makes the ad view of an ad unit.
 */
public final class AdViewFactory {
    private AdViewFactory() {
    }

    public static AdView create(Context context, String adUnitId) {
        return new AdView(context);
    }
}
