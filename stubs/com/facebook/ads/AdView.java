// Stand-in for Meta Audience Network's AdView (banner), outside ad SDK: a load shows the ad as a
// plain text view naming the placement and answers loaded on the main thread (or the error a test
// sets); a view without placement or size fails. A tap is the ad's click.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout implements Ad {
    /** Stand-in control: when a test sets it, loads fail with this message. */
    public static String loadError;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String placementId;
    private final AdSize adSize;
    private AdListener listener;
    private boolean destroyed;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
        setOnClickListener(v -> {
            AdListener current = listener;
            if (current != null && getChildCount() > 0) {
                current.onAdClicked(this);
            }
        });
    }

    @Override
    public String getPlacementId() { return placementId; }

    @Override
    public boolean isAdInvalidated() { return destroyed; }

    public AdViewLoadConfigBuilder buildLoadAdConfig() {
        return new AdViewLoadConfigBuilder();
    }

    public void loadAd(AdViewLoadConfig config) {
        listener = config.listener;
        final AdListener current = listener;
        final String error = loadError;
        MAIN.post(() -> {
            if (destroyed || current == null) return;
            if (error != null || placementId == null || placementId.isEmpty() || adSize == null) {
                current.onError(this, new AdError(1001, error != null ? error : "Invalid request: placement or size missing"));
                return;
            }
            removeAllViews();
            TextView ad = new TextView(getContext());
            ad.setText("Ad " + placementId);
            addView(ad);
            current.onAdLoaded(this);
            // The impression comes right after the load here, unlike Audience Network, which logs
            // it only once the banner is visible on screen.
            current.onLoggingImpression(this);
        });
    }

    @Override
    public void destroy() {
        destroyed = true;
        removeAllViews();
    }

    public static class AdViewLoadConfigBuilder {
        private String bid;
        private AdListener listener;

        /** The bid this load renders (the bidding answer's payload). */
        public AdViewLoadConfigBuilder withBid(String bid) {
            // The bid is kept but never handed to the config, so a load shows the same text view
            // with or without it, unlike Audience Network, which renders the ad of the bid it is
            // given.
            this.bid = bid;
            return this;
        }

        public AdViewLoadConfigBuilder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdViewLoadConfig build() {
            return new AdViewLoadConfig(listener);
        }
    }

    public static class AdViewLoadConfig {
        final AdListener listener;

        AdViewLoadConfig(AdListener listener) {
            this.listener = listener;
        }
    }
}
