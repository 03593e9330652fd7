// Stand-in for Prebid Mobile's PrebidMobile (SDK settings and initialisation), outside ad SDK.
package org.prebid.mobile;

import android.content.Context;

public class PrebidMobile {
    private static String prebidServerAccountId;
    private static boolean initialized;

    public interface SdkInitializationListener {
        void onInitializationComplete(boolean success);
    }

    public static void setPrebidServerAccountId(String accountId) {
        prebidServerAccountId = accountId;
    }

    public static String getPrebidServerAccountId() {
        return prebidServerAccountId;
    }

    /**
     * Succeeds at once with no server contact; Prebid Mobile checks its server's status first.
     */
    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        initialized = true;
        if (listener != null) listener.onInitializationComplete(true);
    }

    public static boolean isSdkInitialized() {
        return initialized;
    }
}
