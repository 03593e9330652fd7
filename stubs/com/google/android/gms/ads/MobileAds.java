// Stand-in for Google Mobile Ads' MobileAds (the SDK's global settings), outside ad SDK.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;

public class MobileAds {
    private static boolean initialized;
    private static boolean appMuted;
    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    public static void initialize(Context context) {
        // Only sets the flag and starts nothing, unlike the SDK, which begins initializing its
        // adapters.
        initialized = true;
    }

    /**
     * Initializes and tells the listener on the main thread; the status map holds the SDK itself,
     * ready (the stand-in mediates no other network).
     */
    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        initialized = true;
        final InitializationStatus status = new InitializationStatus(Collections.singletonMap(
                MobileAds.class.getName(), new AdapterStatus(AdapterStatus.State.READY, "Initialized", 0)));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationComplete(status);
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setAppMuted(boolean muted) {
        appMuted = muted;
    }

    public static boolean isAppMuted() {
        return appMuted;
    }

    public static RequestConfiguration getRequestConfiguration() {
        return requestConfiguration;
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    public static VersionInfo getVersion() {
        // Always 0.0.0 here; the SDK reports its own version.
        return new VersionInfo(0, 0, 0);
    }
}
