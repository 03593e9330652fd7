/*
 * Maps an MRAID creative's forced-orientation text to an ActivityInfo screen orientation constant;
 * any text it does not recognise means no forced orientation.
 */
package com.soltebex.sdk.perf.mraid;

import android.content.pm.ActivityInfo;

/**
 * The orientation an MRAID creative forces ("forceOrientation" of setOrientationProperties).
 */
public enum ForceOrientation {
    PORTRAIT(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT),
    LANDSCAPE(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE),
    /**
     * NONE carries SCREEN_ORIENTATION_UNSPECIFIED, which leaves the choice of orientation to the
     * system.
     */
    NONE(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

    private final int activityOrientation;

    ForceOrientation(int activityOrientation) {
        this.activityOrientation = activityOrientation;
    }

    public int getActivityOrientation() {
        return activityOrientation;
    }

    /**
     * "portrait", "landscape"; anything else (or null) is NONE.
     */
    public static ForceOrientation fromString(String name) {
        // The match ignores case, so "Portrait" and "LANDSCAPE" also match. equalsIgnoreCase
        // returns false for a null argument, so null falls through to NONE.
        if ("portrait".equalsIgnoreCase(name)) {
            return PORTRAIT;
        }
        if ("landscape".equalsIgnoreCase(name)) {
            return LANDSCAPE;
        }
        return NONE;
    }
}
