// Stand-in for Google Mobile Ads' AdView, outside ad SDK: a load shows the ad as a plain text view
// (a bidding request's ad string, else a placeholder naming the ad unit) and answers loaded on the
// main thread; a view without ad unit or size fails. A tap is the ad's click, which opens it.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
        setOnClickListener(v -> {
            AdListener listener = adListener;
            if (listener != null && getChildCount() > 0) {
                listener.onAdClicked();
                listener.onAdOpened();
            }
        });
    }

    public String getAdUnitId() { return adUnitId; }

    /**
     * Setting it again just replaces the value here; the SDK's AdView throws IllegalStateException
     * when the ad unit id is set a second time.
     */
    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

    public AdSize getAdSize() { return adSize; }

    public void setAdSize(AdSize adSize) { this.adSize = adSize; }

    public AdListener getAdListener() { return adListener; }

    public void setAdListener(AdListener adListener) { this.adListener = adListener; }

    public void loadAd(AdRequest request) {
        MAIN.post(() -> {
            if (destroyed) return;
            AdListener listener = adListener;
            String adString = request.getAdString();
            if (adUnitId == null || adUnitId.isEmpty() || adSize == null) {
                if (listener != null) listener.onAdFailedToLoad(new LoadAdError(1, "Invalid request: ad unit or size missing"));
                return;
            }
            removeAllViews();
            TextView ad = new TextView(getContext());
            ad.setText(adString == null || adString.isEmpty() ? "Ad " + adUnitId : adString);
            addView(ad);
            if (listener != null) {
                listener.onAdLoaded();
                // The impression comes at once after the load; the SDK waits until the ad is on
                // screen.
                listener.onAdImpression();
            }
        });
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
