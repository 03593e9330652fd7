// Stand-in for Smaato's SmaatoSdk (initialisation), outside ad SDK.
package com.smaato.sdk.core;

import android.app.Application;

public class SmaatoSdk {
    private static String publisherId;

    public static void init(Application application, String publisherId) {
        SmaatoSdk.publisherId = publisherId;
    }

    public static String getPublisherId() {
        return publisherId;
    }

    public static String getVersion() {
        // Fixed here; SmaatoSdk reports its own version.
        return "0.0.0";
    }
}
