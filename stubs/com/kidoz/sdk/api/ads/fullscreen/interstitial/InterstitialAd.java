// Stand-in for the Kidoz SDK (com.kidoz.sdk.api.ads.fullscreen.interstitial): a loaded interstitial,
// shown as a plain full-screen view that the user closes.
package com.kidoz.sdk.api.ads.fullscreen.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.kidoz.sdk.api.Kidoz;
import com.kidoz.sdk.api.general.KidozError;

public class InterstitialAd {

    private final Activity activity;
    private final InterstitialAdCallback callback;
    private boolean loaded = true;

    private InterstitialAd(Activity activity, InterstitialAdCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /** The ad reaches the callback's onAdLoaded, or its onAdFailedToLoad. */
    public static void load(Activity activity, InterstitialAdCallback callback) {
        Kidoz.load(new Kidoz.LoadCallback() {
            @Override
            public void onLoaded() {
                callback.onAdLoaded(new InterstitialAd(activity, callback));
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
            callback.onAdFailedToShow(new KidozError(KidozError.NOT_READY, "interstitial already shown"));
            return;
        }
        loaded = false;
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(new View(activity));
        dialog.setOnDismissListener(d -> callback.onAdClosed(this));
        dialog.show();
        callback.onAdShown(this);
        callback.onAdImpression();
    }
}
