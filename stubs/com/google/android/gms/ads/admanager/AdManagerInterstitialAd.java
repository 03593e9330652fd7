// Stand-in for Google Ad Manager's AdManagerInterstitialAd, outside ad SDK: a load with an ad unit
// answers on the main thread with an ad, without one it fails; show works as the stand-in
// InterstitialAd's.
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class AdManagerInterstitialAd extends InterstitialAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdManagerInterstitialAd(String adUnitId, String adString) {
        super(adUnitId, adString);
    }

    public static void load(Context context, String adUnitId, AdManagerAdRequest request, AdManagerInterstitialAdLoadCallback callback) {
        MAIN.post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                callback.onAdFailedToLoad(new LoadAdError(1, "Invalid ad unit id"));
            } else {
                callback.onAdLoaded(new AdManagerInterstitialAd(adUnitId, request.getAdString()));
            }
        });
    }
}
