// Stand-in for the SmartAdServer display SDK's SASNativeAdManager, outside ad SDK: a load answers
// on the main thread with a native ad once the SDK is configured (else, or with the error a test
// sets, it fails).
package com.smartadserver.android.library.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.smartadserver.android.library.util.SASConfiguration;

public class SASNativeAdManager {
    /** Stand-in control: when a test sets it, loads fail with this message. */
    public static String loadError;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface NativeAdListener {
        void onNativeAdLoaded(SASNativeAdElement nativeAdElement);

        void onNativeAdFailedToLoad(Exception exception);
    }

    private final SASAdPlacement placement;
    private NativeAdListener listener;
    private boolean destroyed;

    public SASNativeAdManager(Context context, SASAdPlacement placement) {
        this.placement = placement;
    }

    public void setNativeAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadNativeAd() {
        final String error = !SASConfiguration.getSharedInstance().isConfigured() ? "SDK not configured" : loadError;
        MAIN.post(() -> {
            if (destroyed || listener == null) return;
            if (error != null) {
                listener.onNativeAdFailedToLoad(new Exception(error));
            } else {
                listener.onNativeAdLoaded(new SASNativeAdElement(placement));
            }
        });
    }

    public void onDestroy() {
        destroyed = true;
        listener = null;
    }
}
