/*
 * The four levels map to Log.i, Log.d, Log.w and Log.e, and all of them go through format. Only
 * warn and error also hand a trailing Throwable to Log.
 */
package com.tappx.image;

import android.util.Log;

import java.util.Locale;

/**
 * The SDK's log, under the tag "Tappx". A message with arguments is formatted with them; a
 * trailing Throwable goes to the log as the stack trace.
 */
public final class Logger {
    private static final String TAG = "Tappx";

    private Logger() {
    }

    public static void log(String message, Object... args) {
        Log.i(TAG, format(message, args));
    }

    public static void debug(String message, Object... args) {
        Log.d(TAG, format(message, args));
    }

    public static void warn(String message, Object... args) {
        Log.w(TAG, format(message, args), throwableOf(args));
    }

    public static void error(String message, Object... args) {
        Log.e(TAG, format(message, args), throwableOf(args));
    }

    private static Throwable throwableOf(Object[] args) {
        // Only the last argument is checked, and the Throwable stays in args, so format can use it
        // too; for example, error("failed %s", e) prints e's toString and attaches its trace.
        if (args != null && args.length > 0 && args[args.length - 1] instanceof Throwable) {
            return (Throwable) args[args.length - 1];
        }
        return null;
    }

    private static String format(String message, Object[] args) {
        if (message == null || args == null || args.length == 0) {
            // With no arguments there is no formatting, so a literal % is printed as is; a null
            // message prints as "null".
            return String.valueOf(message);
        }
        try {
            // Locale.US keeps number formatting the same whatever the device locale is.
            return String.format(Locale.US, message, args);
        } catch (Exception e) {
            // A malformed pattern or too few arguments falls back to the raw message instead of
            // throwing.
            return message;
        }
    }
}
