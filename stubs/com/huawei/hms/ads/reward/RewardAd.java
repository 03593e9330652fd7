// Stand-in for the Huawei Ads SDK (com.huawei.hms.ads.reward): a rewarded ad. loadAd answers on the main
// thread (failing before HwAds.init or with the code a test sets); show reports opened, the reward and
// closed.
package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.ads.AdParam;

public class RewardAd {

    /** Stand-in control: the reward every ad unit grants. */
    public static String rewardName = "coins";
    public static int rewardAmount = 1;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String adId;
    private boolean loaded;
    private boolean paused;
    private boolean destroyed;

    public RewardAd(Context context, String adId) {
        this.adId = adId;
    }

    public String getAdId() {
        return adId;
    }

    public void loadAd(AdParam adParam, RewardAdLoadListener listener) {
        final Integer errorCode = adParam.loadErrorCode();
        MAIN.post(() -> {
            if (destroyed) return;
            if (errorCode != null) {
                listener.onRewardAdFailedToLoad(errorCode);
            } else {
                loaded = true;
                listener.onRewardedLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, RewardAdStatusListener listener) {
        if (!loaded) {
            MAIN.post(() -> listener.onRewardAdFailedToShow(2));
            return;
        }
        loaded = false;
        final Reward reward = new Reward(rewardName, rewardAmount);
        // In this stub all three events fire at once, the reward with them; the Huawei SDK grants
        // the reward only after the user has watched enough of the ad.
        MAIN.post(() -> {
            listener.onRewardAdOpened();
            listener.onRewarded(reward);
            listener.onRewardAdClosed();
        });
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
    }
}
