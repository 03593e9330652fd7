// Stand-in for the Open Measurement SDK copy the tappx engine links against (com.iab.omid.library.tappx).
package com.iab.omid.library.tappx;

import android.content.Context;

public final class Omid {
    private static volatile boolean active;

    private Omid() {
    }

    public static void activate(Context context) {
        // A null context just leaves the SDK inactive here; the real Omid.activate throws on a
        // null context.
        active = context != null;
    }

    public static boolean isActive() {
        return active;
    }
}
