// Stand-in for Ogury's Ogury (SDK start), outside ad SDK.
package com.ogury.sdk;

public class Ogury {
    private static String assetKey;

    public static void start(OguryConfiguration configuration) {
        assetKey = configuration.getAssetKey();
    }

    public static boolean isStarted() {
        return assetKey != null;
    }

    public static String getSdkVersion() {
        // Fixed here; Ogury reports its real version.
        return "0.0.0";
    }
}
