// Stand-in for Smaato's RewardedInterstitialAd (a loaded rewarded ad), outside ad SDK: showAd
// reports started, the reward and closed; a second show reports an error.
package com.smaato.sdk.rewarded;

import android.os.Handler;
import android.os.Looper;

public class RewardedInterstitialAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String adSpaceId;
    private final EventListener listener;
    private boolean shown;

    RewardedInterstitialAd(String adSpaceId, EventListener listener) {
        this.adSpaceId = adSpaceId;
        this.listener = listener;
    }

    public String getAdSpaceId() { return adSpaceId; }

    public boolean isAvailableForPresentation() { return !shown; }

    public void showAd() {
        final boolean again = shown;
        shown = true;
        MAIN.post(() -> {
            if (again) {
                listener.onAdError(this, RewardedError.CREATIVE_RESOURCE_EXPIRED);
                return;
            }
            // All three fire at once here; Smaato rewards when the video ends, closes when the
            // user closes.
            listener.onAdStarted(this);
            listener.onAdReward(this);
            listener.onAdClosed(this);
        });
    }
}
