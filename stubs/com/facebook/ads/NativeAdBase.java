// Stand-in for Meta Audience Network's NativeAdBase (a native ad's texts, load and registration),
// outside ad SDK: loadAd answers on the main thread with an ad whose advertiser name names the
// placement (or the error a test sets); a registered view's tap is the ad's click.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public abstract class NativeAdBase implements Ad {
    /** Stand-in control: when a test sets it, loads fail with this message. */
    public static String loadError;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String placementId;
    private boolean loaded;
    private boolean destroyed;
    private NativeAdListener currentListener;
    private View registeredView;

    protected NativeAdBase(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() { return placementId; }

    @Override
    public boolean isAdInvalidated() { return destroyed; }

    public boolean isAdLoaded() { return loaded; }

    public String getAdvertiserName() { return loaded ? "Ad " + placementId : null; }

    /**
     * These texts are always null here, unlike Audience Network, which gives the loaded ad's
     * social context, body and call to action.
     */
    public String getAdSocialContext() { return null; }

    public String getAdBodyText() { return null; }

    public String getAdCallToAction() { return null; }

    public NativeAdLoadConfigBuilder buildLoadAdConfig() {
        return new NativeAdLoadConfigBuilder();
    }

    public void loadAd(NativeLoadAdConfig config) {
        final NativeAdListener listener = config.listener;
        currentListener = listener;
        final String error = loadError;
        MAIN.post(() -> {
            if (destroyed || listener == null) return;
            if (error != null) {
                listener.onError(this, new AdError(1001, error));
            } else {
                loaded = true;
                listener.onAdLoaded(this);
                listener.onMediaDownloaded(this);
            }
        });
    }

    protected void registerClickView(View clickableView) {
        unregisterView();
        registeredView = clickableView;
        clickableView.setOnClickListener(v -> {
            NativeAdListener listener = currentListener;
            if (listener != null) {
                listener.onAdClicked(this);
            }
        });
        if (currentListener != null) {
            // The impression is logged as soon as a view is registered here, unlike Audience
            // Network, which logs it once the registered view is shown on screen.
            currentListener.onLoggingImpression(this);
        }
    }

    public void unregisterView() {
        if (registeredView != null) {
            registeredView.setOnClickListener(null);
            registeredView = null;
        }
    }

    @Override
    public void destroy() {
        destroyed = true;
        loaded = false;
    }

    public static class NativeAdLoadConfigBuilder {
        private String bid;
        private NativeAdListener listener;

        /** The bid this load renders (the bidding answer's payload). */
        public NativeAdLoadConfigBuilder withBid(String bid) {
            // The bid is kept but never handed to the config, so it changes nothing here, unlike
            // Audience Network, which loads the ad of the bid it is given.
            this.bid = bid;
            return this;
        }

        public NativeAdLoadConfigBuilder withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public NativeLoadAdConfig build() {
            return new NativeLoadAdConfig(listener);
        }
    }

    public static class NativeLoadAdConfig {
        final NativeAdListener listener;

        NativeLoadAdConfig(NativeAdListener listener) {
            this.listener = listener;
        }
    }
}
