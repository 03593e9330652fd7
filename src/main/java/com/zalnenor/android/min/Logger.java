/*
 * Each method reads enabled at the moment it is called, so changing the flag affects the next
 * message.
 */
package com.zalnenor.android.min;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log. Nothing is written unless enabled is true, and tags are
 * "FeedAd:" plus the category.
 */
public final class Logger {
    /**
     * A static boolean defaults to false, so nothing is logged until it is set.
     */
    public static boolean enabled;

    public static void logError(String category, String message) {
        if (enabled) {
            Log.e("FeedAd:" + category, message);
        }
    }

    public static void logDebug(String category, String message) {
        if (enabled) {
            Log.d("FeedAd:" + category, message);
        }
    }

    public static void logWarning(String category, String message) {
        if (enabled) {
            Log.w("FeedAd:" + category, message);
        }
    }

    public static void logVerbose(String category, String message) {
        if (enabled) {
            Log.v("FeedAd:" + category, message);
        }
    }
}
