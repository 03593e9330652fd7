// Stand-in for InMobi's InMobiInterstitial, outside ad SDK: load answers on the main thread with an
// ad (or the error a test sets); show reports displayed, the unlocked reward ("name", "value") and
// dismissed.
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.inmobi.sdk.InMobiSdk;

import java.util.HashMap;
import java.util.Map;

public class InMobiInterstitial {
    /** Stand-in control: when a test sets it, loads fail with this message. */
    public static String loadError;
    /** Stand-in control: the reward every placement unlocks. */
    public static String rewardName = "coins";
    public static String rewardValue = "1";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final long placementId;
    private final InterstitialAdEventListener listener;
    private String contentUrl;
    private boolean ready;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdEventListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public long getPlacementId() { return placementId; }

    public void setContentUrl(String contentUrl) { this.contentUrl = contentUrl; }

    public String getContentUrl() { return contentUrl; }

    public boolean isReady() { return ready; }

    public void load() {
        final String error = !InMobiSdk.isSDKInitialized() ? "SDK not initialised" : loadError;
        MAIN.post(() -> {
            if (error != null) {
                listener.onAdLoadFailed(this, new InMobiAdRequestStatus(error));
            } else {
                ready = true;
                listener.onAdLoadSucceeded(this, new AdMetaInfo(String.valueOf(placementId)));
            }
        });
    }

    public void show() {
        if (!ready) {
            MAIN.post(() -> listener.onAdDisplayFailed(this));
            return;
        }
        ready = false;
        final Map<Object, Object> rewards = new HashMap<>();
        rewards.put("name", rewardName);
        rewards.put("value", rewardValue);
        MAIN.post(() -> {
            listener.onAdDisplayed(this, new AdMetaInfo(String.valueOf(placementId)));
            listener.onRewardsUnlocked(this, rewards);
            listener.onAdDismissed(this);
        });
    }
}
