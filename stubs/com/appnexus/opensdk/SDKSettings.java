// Stand-in for the AppNexus SDK's SDKSettings (global SDK settings), outside ad SDK: only its
// version.
package com.appnexus.opensdk;

public final class SDKSettings {
    private SDKSettings() {
    }

    /**
     * Always returns "0.0.0" in this stub, where the real SDK returns its own version.
     */
    public static String getSDKVersion() {
        return "0.0.0";
    }
}
