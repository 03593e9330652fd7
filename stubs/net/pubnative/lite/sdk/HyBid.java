// Stand-in for PubNative's HyBid (SDK initialisation), outside ad SDK: initialisation has no work
// to wait for and reports completion at once.
package net.pubnative.lite.sdk;

import android.app.Application;

public class HyBid {
    private static String appToken;

    public interface InitialisationListener {
        void onInitialisationFinished(boolean success);
    }

    /**
     * The application goes unused here, where HyBid sets itself up with it.
     */
    public static void initialize(String appToken, Application application, InitialisationListener listener) {
        boolean success = appToken != null && !appToken.isEmpty();
        if (success) HyBid.appToken = appToken;
        if (listener != null) listener.onInitialisationFinished(success);
    }

    public static boolean isInitialized() {
        return appToken != null;
    }

    public static String getAppToken() {
        return appToken;
    }
}
