// Stand-in for Improve Digital's SdkConfig (initialisation and the SDK's settings), outside ad SDK:
// init keeps the options and tells the listener on the main thread; it is not ready when GDPR
// applies without a consent string.
package com.azerion.improvedigital.sdk.config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.azerion.improvedigital.sdk.initialization.InitializationListener;
import com.azerion.improvedigital.sdk.initialization.InitializationResult;

public class SdkConfig {
    private static final SdkSettings SETTINGS = new SdkSettings();
    private static SdkOptions options;

    public static SdkSettings getInstance() {
        return SETTINGS;
    }

    public static void init(Context context, final SdkOptions sdkOptions, final InitializationListener listener) {
        options = sdkOptions;
        final InitializationResult result = sdkOptions.getGdprApplies()
                && (sdkOptions.getConsentString() == null || sdkOptions.getConsentString().isEmpty())
                ? new InitializationResult(InitializationResult.State.NOT_READY, "GDPR applies but no consent string was given")
                : new InitializationResult(InitializationResult.State.READY, "Initialized");
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitialized(result));
    }

    public static SdkOptions getOptions() {
        return options;
    }
}
