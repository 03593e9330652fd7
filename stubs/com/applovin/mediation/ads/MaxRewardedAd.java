// Stand-in for AppLovin MAX's MaxRewardedAd (one instance per ad unit), outside ad SDK: loadAd
// answers on the main thread with an ad (or the error a test sets); showAd reports displayed,
// started, completed, the reward and hidden.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd {
    /** Stand-in control: when a test sets it, loads fail with this message. */
    public static String loadError;
    /** Stand-in control: the reward every ad unit grants. */
    public static String rewardLabel = "coins";
    public static int rewardAmount = 1;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<String, MaxRewardedAd> INSTANCES = new HashMap<>();

    private final String adUnitId;
    private MaxRewardedAdListener listener;
    private MaxAd loadedAd;

    private MaxRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * The sdk and activity arguments are ignored in this stub, and instances are keyed by ad unit
     * id alone. The real SDK uses both arguments.
     */
    public static synchronized MaxRewardedAd getInstance(String adUnitId, AppLovinSdk sdk, Activity activity) {
        MaxRewardedAd ad = INSTANCES.get(adUnitId);
        if (ad == null) {
            ad = new MaxRewardedAd(adUnitId);
            INSTANCES.put(adUnitId, ad);
        }
        return ad;
    }

    public void setListener(MaxRewardedAdListener listener) { this.listener = listener; }

    public boolean isReady() { return loadedAd != null; }

    public void loadAd() {
        String error = loadError;
        MAIN.post(() -> {
            if (error != null) {
                if (listener != null) listener.onAdLoadFailed(adUnitId, new MaxError(204, error));
                return;
            }
            loadedAd = new MaxAd() {
                @Override public String getAdUnitId() { return adUnitId; }

                @Override public MaxNativeAd getNativeAd() { return null; }
            };
            if (listener != null) listener.onAdLoaded(loadedAd);
        });
    }

    public void showAd() {
        final MaxAd ad = loadedAd;
        if (ad == null) return;
        loadedAd = null;
        final MaxReward reward = new MaxReward(rewardLabel, rewardAmount);
        // All five callbacks fire back to back in one main-thread task here. The real SDK reports
        // them over time, as the ad is displayed, played and closed.
        MAIN.post(() -> {
            MaxRewardedAdListener l = listener;
            if (l == null) return;
            l.onAdDisplayed(ad);
            l.onRewardedVideoStarted(ad);
            l.onRewardedVideoCompleted(ad);
            l.onUserRewarded(ad, reward);
            l.onAdHidden(ad);
        });
    }

    public void destroy() {
        listener = null;
        loadedAd = null;
        synchronized (MaxRewardedAd.class) {
            INSTANCES.remove(adUnitId);
        }
    }
}
