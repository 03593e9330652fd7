// Stand-in for Smaato's RewardedInterstitial (loading of rewarded ads), outside ad SDK: loadAd
// answers on the main thread with an ad (or the error a test sets; none before the SDK is
// initialised).
package com.smaato.sdk.rewarded;

import android.os.Handler;
import android.os.Looper;

import com.smaato.sdk.core.SmaatoSdk;

public class RewardedInterstitial {
    /** Stand-in control: when a test sets it, loads fail with this error. */
    public static RewardedError loadError;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void loadAd(String adSpaceId, EventListener listener) {
        final RewardedError error = SmaatoSdk.getPublisherId() == null ? RewardedError.INVALID_REQUEST : loadError;
        MAIN.post(() -> {
            if (error != null) {
                listener.onAdFailedToLoad(new RewardedRequestError(error, adSpaceId));
            } else {
                listener.onAdLoaded(new RewardedInterstitialAd(adSpaceId, listener));
            }
        });
    }
}
