// Stand-in for Meta Audience Network's InterstitialAd, outside ad SDK: loadAd answers on the main
// thread with an ad (or the error a test sets); show reports displayed, the impression and
// dismissed.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    /** Stand-in control: when a test sets it, loads fail with this message. */
    public static String loadError;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String placementId;
    private boolean loaded;
    private boolean destroyed;
    private InterstitialAdListener currentListener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() { return placementId; }

    @Override
    public boolean isAdInvalidated() { return destroyed; }

    public boolean isAdLoaded() { return loaded; }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialAdLoadConfigBuilder();
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        final InterstitialAdListener listener = config.listener;
        currentListener = listener;
        final String error = loadError;
        MAIN.post(() -> {
            if (destroyed || listener == null) return;
            if (error != null) {
                listener.onError(this, new AdError(1001, error));
            } else {
                loaded = true;
                listener.onAdLoaded(this);
            }
        });
    }

    public boolean show() {
        if (!loaded || destroyed) return false;
        loaded = false;
        final InterstitialAdListener listener = currentListener;
        MAIN.post(() -> {
            if (listener == null) return;
            listener.onInterstitialDisplayed(this);
            listener.onLoggingImpression(this);
            // All three events come together with no screen here, unlike Audience Network, which
            // opens a full-screen ad and reports dismissed only when the user closes it.
            listener.onInterstitialDismissed(this);
        });
        return true;
    }

    @Override
    public void destroy() {
        destroyed = true;
        loaded = false;
    }

    public static class InterstitialAdLoadConfigBuilder {
        private String bid;
        private InterstitialAdListener listener;

        /** The bid this load renders (the bidding answer's payload). */
        public InterstitialAdLoadConfigBuilder withBid(String bid) {
            // The bid is kept but never handed to the config, so it changes nothing here, unlike
            // Audience Network, which loads the ad of the bid it is given.
            this.bid = bid;
            return this;
        }

        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig(listener);
        }
    }

    public static class InterstitialLoadAdConfig {
        final InterstitialAdListener listener;

        InterstitialLoadAdConfig(InterstitialAdListener listener) {
            this.listener = listener;
        }
    }
}
