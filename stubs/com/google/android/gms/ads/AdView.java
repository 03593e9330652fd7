// Stand-in for Google Mobile Ads' AdView: a banner view that loads for any ad unit id and shows a
// placeholder creative naming it; without an ad unit id the load fails.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private AdRequest request;

    public AdView(Context context) {
        super(context);
    }

    public AdSize getAdSize() { return adSize; }

    public void setAdSize(AdSize adSize) { this.adSize = adSize; }

    public String getAdUnitId() { return adUnitId; }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

    public void setAdListener(AdListener adListener) { this.adListener = adListener; }

    public AdRequest getRequest() { return request; }

    public void loadAd(AdRequest request) {
        this.request = request;
        MAIN.post(() -> {
            AdListener listener = adListener;
            if (listener == null) return;
            if (adUnitId == null || adUnitId.isEmpty()) {
                listener.onAdFailedToLoad(new LoadAdError(1, "No ad unit id"));
                return;
            }
            removeAllViews();
            TextView creative = new TextView(getContext());
            creative.setText("Ad " + adUnitId);
            addView(creative);
            setOnClickListener(v -> {
                if (adListener != null) adListener.onAdClicked();
            });
            listener.onAdLoaded();
        });
    }

    public void destroy() {
        adListener = null;
        removeAllViews();
    }
}
