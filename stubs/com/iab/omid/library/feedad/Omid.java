// Stand-in for the Open Measurement SDK (feedad build), outside code: only the members the FeedAd SDK calls.
package com.iab.omid.library.feedad;

import android.content.Context;

public final class Omid {
    private static volatile boolean active;

    private Omid() {
    }

    public static void activate(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Application Context cannot be null");
        }
        active = true;
    }

    public static boolean isActive() {
        return active;
    }
}
