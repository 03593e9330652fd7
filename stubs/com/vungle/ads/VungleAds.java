// Stand-in for Vungle's VungleAds (SDK initialisation), outside ad SDK: init has no work to wait
// for and reports completion at once.
package com.vungle.ads;

import android.content.Context;

public class VungleAds {
    private static String appId;

    /**
     * Context goes unused here; the Vungle SDK initialises with it.
     */
    public static void init(Context context, String appId, InitializationListener listener) {
        if (appId == null || appId.isEmpty()) {
            listener.onError(new VungleError(6, "App id is invalid"));
            return;
        }
        VungleAds.appId = appId;
        listener.onSuccess();
    }

    public static boolean isInitialized() {
        return appId != null;
    }
}
