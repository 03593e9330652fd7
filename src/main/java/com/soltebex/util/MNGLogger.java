/*
 * A static logger that prefixes every tag with "SolteBex-" and turns a null message into "null"
 * through String.valueOf. The debug switch is a plain static field, so it applies to the whole
 * process.
 */
package com.soltebex.util;

import android.util.Log;

/**
 * The SDK's log: debug lines only while debug logging is on, errors and warnings always.
 */
public final class MNGLogger {

    private static final String PREFIX = "SolteBex-";
    private static boolean debugEnabled = false;

    private MNGLogger() {
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    /**
     * The flag is checked on each call, but the caller has already built the message string even
     * when nothing is logged.
     */
    public static void d(String tag, String message) {
        if (debugEnabled) {
            Log.d(PREFIX + tag, String.valueOf(message));
        }
    }

    /**
     * debug and log are the same as d: they also print only while debug logging is on.
     */
    public static void debug(String tag, String message) {
        d(tag, message);
    }

    public static void log(String tag, String message) {
        d(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(PREFIX + tag, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(PREFIX + tag, String.valueOf(message));
    }

    /**
     * The only variant that takes a throwable, whose stack trace Log.e appends to the line.
     */
    public static void e(String tag, String message, Throwable throwable) {
        Log.e(PREFIX + tag, String.valueOf(message), throwable);
    }
}
