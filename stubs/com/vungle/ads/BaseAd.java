// Stand-in for Vungle's BaseAd, outside ad SDK: load answers on the main thread with an ad (or the
// error a test sets; none before VungleAds is initialised).
package com.vungle.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class BaseAd {
    /** Stand-in control: when a test sets it, loads fail with this message. */
    public static String loadError;

    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String placementId;
    private final AdConfig adConfig;
    private BaseAdListener adListener;
    private boolean playable;

    protected BaseAd(Context context, String placementId, AdConfig adConfig) {
        this.placementId = placementId;
        this.adConfig = adConfig;
    }

    public String getPlacementId() { return placementId; }

    public AdConfig getAdConfig() { return adConfig; }

    public BaseAdListener getAdListener() { return adListener; }

    public void setAdListener(BaseAdListener adListener) { this.adListener = adListener; }

    public Boolean canPlayAd() { return playable; }

    void consume() { playable = false; }

    /**
     * No ad is fetched here: load only answers on the next main-thread turn, where the Vungle SDK
     * requests the ad from its servers.
     */
    public void load() {
        final String error = !VungleAds.isInitialized() ? "SDK not initialized" : loadError;
        MAIN.post(() -> {
            BaseAdListener listener = adListener;
            if (error != null) {
                if (listener != null) listener.onAdFailedToLoad(this, new VungleError(10001, error));
                return;
            }
            playable = true;
            if (listener != null) listener.onAdLoaded(this);
        });
    }
}
