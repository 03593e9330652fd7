/*
 * Locks an activity to its current screen rotation and lets callers restore an earlier
 * orientation. lockToRotation returns the previously requested orientation, which can later be
 * passed to setOrientation.
 */
package com.zalnenor.android.min;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.Display;
import android.view.Surface;

public final class ScreenOrientation {

    public static int lockToRotation(Activity activity) {
        // Read before any change, so the caller gets the value to restore.
        int previousOrientation = activity.getRequestedOrientation();
        Display display = activity.getWindowManager().getDefaultDisplay();
        int rotation = display.getRotation();
        // Each rotation maps to a fixed orientation, e.g. ROTATION_180 to reverse portrait; any
        // other value leaves the request unchanged.
        switch (rotation) {
            case Surface.ROTATION_270:
                applyRotationToScreen(activity, ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                break;
            case Surface.ROTATION_180:
                applyRotationToScreen(activity, ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                break;
            case Surface.ROTATION_90:
                applyRotationToScreen(activity, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case Surface.ROTATION_0:
                applyRotationToScreen(activity, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        return previousOrientation;
    }

    public static void setOrientation(Activity activity, int orientation) {
        applyRotationToScreen(activity, orientation);
    }


    private static void applyRotationToScreen(Activity activity, final int orientation) {
        // Failures from setRequestedOrientation are swallowed here, so callers never see them.
        try {
            activity.setRequestedOrientation(orientation);
        } catch (Exception ex) {}
    }
}
