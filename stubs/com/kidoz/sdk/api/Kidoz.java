// Stand-in for the Kidoz SDK (com.kidoz.sdk.api): init with the app's two ids, and the loads of its
// banner and interstitial stand-ins.
package com.kidoz.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class Kidoz {

    /** Set by a test: every later load answers "no fill" until cleared. */
    public static volatile boolean standInNoFill;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static volatile boolean initialized;

    private Kidoz() {
    }

    /** Reports on the main thread; empty ids are an error. */
    public static void initialize(Context context, String publisherId, String securityToken,
            SDKInitializationListener listener) {
        MAIN.post(() -> {
            if (publisherId == null || publisherId.isEmpty() || securityToken == null || securityToken.isEmpty()) {
                if (listener != null) {
                    listener.onInitError("missing publisher id or security token");
                }
            } else {
                initialized = true;
                if (listener != null) {
                    listener.onInitSuccess();
                }
            }
        });
    }

    /** Outcome of a load, for the stand-in's own ad classes. */
    public interface LoadCallback {
        void onLoaded();

        void onFailed(String message);
    }

    /**
     * Answers on the main thread, after any init posted before it: fails before init or when set
     * to no fill, else loads.
     */
    public static void load(LoadCallback callback) {
        MAIN.post(() -> {
            if (!initialized) {
                callback.onFailed("Kidoz SDK not initialized");
            } else if (standInNoFill) {
                callback.onFailed("no fill");
            } else {
                callback.onLoaded();
            }
        });
    }
}
