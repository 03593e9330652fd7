// Stand-in for Google Mobile Ads' RewardedAd, outside ad SDK: a load answers on the main thread
// with an ad (or with the error a test sets); show reports shown, the ad unit's reward, dismissed.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    /** Stand-in control: when a test sets it, loads fail with this message. */
    public static String loadError;
    /** Stand-in control: the reward every rewarded ad unit grants. */
    public static String rewardType = "coins";
    public static int rewardAmount = 1;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String adUnitId;
    private final AdRequest request;
    private FullScreenContentCallback fullScreenContentCallback;
    private OnPaidEventListener onPaidEventListener;
    private boolean shown;

    private RewardedAd(String adUnitId, AdRequest request) {
        this.adUnitId = adUnitId;
        this.request = request;
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        String error = loadError;
        MAIN.post(() -> {
            if (error != null) {
                callback.onAdFailedToLoad(new LoadAdError(3, error));
            } else {
                callback.onAdLoaded(new RewardedAd(adUnitId, request));
            }
        });
    }

    public String getAdUnitId() { return adUnitId; }

    public AdRequest getRequest() { return request; }

    public FullScreenContentCallback getFullScreenContentCallback() { return fullScreenContentCallback; }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) { fullScreenContentCallback = callback; }

    /**
     * Stored but never called in this stub, while the Mobile Ads SDK can report an ad's earnings
     * through this listener.
     */
    public void setOnPaidEventListener(OnPaidEventListener listener) { onPaidEventListener = listener; }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        MAIN.post(() -> {
            FullScreenContentCallback callback = fullScreenContentCallback;
            if (shown) {
                if (callback != null) {
                    callback.onAdFailedToShowFullScreenContent(new com.google.android.gms.ads.AdError(1, "The ad has already been shown."));
                }
                return;
            }
            shown = true;
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
            }
            final String type = rewardType;
            final int amount = rewardAmount;
            // In this stub the reward is granted at once, right after showing; the Mobile Ads SDK
            // grants it only once the user has watched enough of the ad.
            rewardListener.onUserEarnedReward(new RewardItem() {
                @Override public String getType() { return type; }

                @Override public int getAmount() { return amount; }
            });
            callback = fullScreenContentCallback;
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
