// Stand-in for Ogury's OguryOptinVideoAd, outside ad SDK: load answers on the main thread with an
// ad (or the error a test sets; none before the SDK is started); show reports displayed, the reward
// and closed.
package com.ogury.ed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ogury.core.OguryError;
import com.ogury.sdk.Ogury;

public class OguryOptinVideoAd {
    /** Stand-in control: when a test sets it, loads fail with this message. */
    public static String loadError;
    /** Stand-in control: the reward every ad unit grants. */
    public static String rewardName = "coins";
    public static String rewardValue = "1";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String adUnitId;
    private OguryOptinVideoAdListener listener;
    private boolean loaded;

    public OguryOptinVideoAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() { return adUnitId; }

    public void setListener(OguryOptinVideoAdListener listener) { this.listener = listener; }

    public boolean isLoaded() { return loaded; }

    public void load() {
        final String error = !Ogury.isStarted() ? "SDK not started" : loadError;
        MAIN.post(() -> {
            if (listener == null) return;
            if (error != null) {
                listener.onAdError(new OguryError(2000, error));
            } else {
                loaded = true;
                listener.onAdLoaded();
            }
        });
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        final OguryReward reward = new OguryReward(rewardName, rewardValue);
        MAIN.post(() -> {
            if (listener == null) return;
            // Displayed, rewarded and closed all come in one post here; the Ogury SDK gives the
            // reward once the video is watched, and closed when the user closes the ad.
            listener.onAdDisplayed();
            listener.onAdRewarded(reward);
            listener.onAdClosed();
        });
    }
}
