// Stand-in for the Kidoz SDK (com.kidoz.sdk.api.ads.fullscreen.rewarded): a loaded rewarded ad, shown as
// a plain full-screen view; the video counts as watched once shown, so the reward follows at once, and
// closing the view closes the ad.
package com.kidoz.sdk.api.ads.fullscreen.rewarded;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.kidoz.sdk.api.Kidoz;
import com.kidoz.sdk.api.general.KidozError;

public class RewardedAd {

    private final Activity activity;
    private final RewardedAdCallback callback;
    private boolean loaded = true;

    private RewardedAd(Activity activity, RewardedAdCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /** The ad reaches the callback's onAdLoaded, or its onAdFailedToLoad. */
    public static void load(Activity activity, RewardedAdCallback callback) {
        Kidoz.load(new Kidoz.LoadCallback() {
            @Override
            public void onLoaded() {
                callback.onAdLoaded(new RewardedAd(activity, callback));
            }

            @Override
            public void onFailed(String message) {
                callback.onAdFailedToLoad(new KidozError(KidozError.NO_FILL, message));
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            callback.onAdFailedToShow(new KidozError(KidozError.NOT_READY, "rewarded ad already shown"));
            return;
        }
        loaded = false;
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(new View(activity));
        dialog.setOnDismissListener(d -> callback.onAdClosed(this));
        dialog.show();
        callback.onAdShown(this);
        callback.onAdImpression();
        callback.onRewardReceived();
    }
}
