// Stand-in for Meta Audience Network's RewardedVideoAd, outside ad SDK: loadAd answers on the main
// thread with an ad (or the error a test sets); show reports the impression, completion (the
// reward) and close.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RewardedVideoAd implements Ad {
    /** Stand-in control: when a test sets it, loads fail with this message. */
    public static String loadError;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String placementId;
    private boolean loaded;
    private boolean destroyed;
    private RewardedVideoAdListener currentListener;

    public RewardedVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() { return placementId; }

    @Override
    public boolean isAdInvalidated() { return destroyed; }

    public boolean isAdLoaded() { return loaded; }

    public RewardedVideoAdLoadConfigBuilder buildLoadAdConfig() {
        return new RewardedVideoAdLoadConfigBuilder();
    }

    public void loadAd(RewardedVideoLoadAdConfig config) {
        final RewardedVideoAdListener listener = config.listener;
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
        final RewardedVideoAdListener listener = currentListener;
        MAIN.post(() -> {
            if (listener == null) return;
            listener.onLoggingImpression(this);
            listener.onRewardedVideoCompleted();
            // Impression, completion and close come together with no video here, unlike Audience
            // Network, which plays the video, reports completion at its end and close when the
            // user leaves it.
            listener.onRewardedVideoClosed();
        });
        return true;
    }

    @Override
    public void destroy() {
        destroyed = true;
        loaded = false;
    }

    public static class RewardedVideoAdLoadConfigBuilder {
        private String bid;
        private RewardedVideoAdListener listener;

        /** The bid this load renders (the bidding answer's payload). */
        public RewardedVideoAdLoadConfigBuilder withBid(String bid) {
            // The bid is kept but never handed to the config, so it changes nothing here, unlike
            // Audience Network, which loads the ad of the bid it is given.
            this.bid = bid;
            return this;
        }

        public RewardedVideoAdLoadConfigBuilder withAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
            return this;
        }

        public RewardedVideoLoadAdConfig build() {
            return new RewardedVideoLoadAdConfig(listener);
        }
    }

    public static class RewardedVideoLoadAdConfig {
        final RewardedVideoAdListener listener;

        RewardedVideoLoadAdConfig(RewardedVideoAdListener listener) {
            this.listener = listener;
        }
    }
}
