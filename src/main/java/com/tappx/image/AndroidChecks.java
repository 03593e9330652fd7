/*
 * Static helpers over a Context: a dip-to-pixel conversion that rounds, a permission check that
 * also counts the IPC caller, and an intent check against the package manager.
 */
package com.tappx.image;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.TypedValue;

/**
 * Helpers for unit conversion and for checks against the package manager.
 */
public final class AndroidChecks {
    private AndroidChecks() {
    }

    /**
     * Converts dips to whole pixels with the context's display density, rounding to the nearest
     * pixel.
     */
    public static int dipsToPixels(float dips, Context context) {
        // For example, 1.3 dips at density 1.5 is 1.95 px, which rounds to 2.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dips,
                context.getResources().getDisplayMetrics()));
    }

    public static boolean hasPermission(Context context, String permission) {
        // Returns granted when either the calling process or this app holds the permission.
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True when at least one installed activity can take the intent.
     */
    public static boolean canHandleIntent(Context context, Intent intent) {
        // With flags 0, any activity matching the intent counts. On newer Android, package
        // visibility rules can hide apps from this query.
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
