// Stand-in for the ironSource SDK's IronSourceUtils (SDK utilities), outside ad SDK: only its
// version.
package com.ironsource.mediationsdk.utils;

public final class IronSourceUtils {
    private IronSourceUtils() {
    }

    public static String getSDKVersion() {
        // This stub always returns a fixed string, whereas the real SDK reports its own version.
        return "0.0.0";
    }
}
