// Stand-in for AppLovin MAX's MaxNativeAdLoader, outside ad SDK: loadAd answers on the main thread
// with the native ad the network has on offer (set by a test; none means no fill), and render
// puts its assets into a MaxNativeAdView.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

public class MaxNativeAdLoader {
    /** Stand-in control: the native ad served to the next loads; null gives no fill. */
    public static MaxNativeAd servedAd;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String adUnitId;
    private MaxNativeAdListener listener;
    private boolean destroyed;

    public MaxNativeAdLoader(String adUnitId, AppLovinSdk sdk, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) { this.listener = listener; }

    public void loadAd() {
        final MaxNativeAd nativeAd = servedAd;
        MAIN.post(() -> {
            if (destroyed || listener == null) return;
            if (nativeAd == null) {
                listener.onNativeAdLoadFailed(adUnitId, new MaxError(204, "No fill"));
                return;
            }
            listener.onNativeAdLoaded(null, new MaxAd() {
                @Override public String getAdUnitId() { return adUnitId; }

                @Override public MaxNativeAd getNativeAd() { return nativeAd; }
            });
        });
    }

    public boolean render(MaxNativeAdView view, MaxAd ad) {
        if (ad == null || ad.getNativeAd() == null) return false;
        MaxNativeAd nativeAd = ad.getNativeAd();
        view.getTitleTextView().setText(nativeAd.getTitle());
        view.getBodyTextView().setText(nativeAd.getBody());
        view.getCallToActionButton().setText(nativeAd.getCallToAction());
        return true;
    }

    /**
     * Empty in this stub, so nothing is freed. The real loader destroys the given native ad.
     */
    public void destroy(MaxAd ad) {}

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
