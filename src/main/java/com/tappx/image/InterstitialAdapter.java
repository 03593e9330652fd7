/*
 * Loads a full-screen ad from ProviderFactory for FullscreenAdData configurations and relays its
 * callbacks to the AdListener passed to the load. A context that isn't an Activity is reported as
 * NO_FILL at once. When the ad is shown, the ad data's view tracker goes to getTracker().onResult
 * before the impression is reported. showAd and destroyAd act only once a load has created the
 * provider ad.
 */
package com.tappx.image;

import android.app.Activity;
import android.content.Context;

/**
 * Adapter that loads and shows a full-screen ad from the provider factory for FullscreenAdData
 * configurations.
 */
public class InterstitialAdapter extends AdViewConfig {
    private final ProviderFactory provider;
    /**
     * Null until loadAd runs with an Activity context; showAd and destroyAd skip it while it is
     * null.
     */
    private FullscreenAd activeAd;
    private FullscreenAdData ad;
    /**
     * Kept in a field and read by the callbacks, so each loadAd replaces the listener earlier
     * callbacks would reach.
     */
    private AdListener listener;

    /**
     * Builds a fresh adapter on each create(), all sharing one sender and one provider.
     */
    public static class InterstitialFactory implements AdViewConfig.AdapterFactory {
        private final ProviderFactory provider;
        private final TrackingRequestSender host;

        public InterstitialFactory(TrackingRequestSender host, ProviderFactory provider) {
            this.host = host;
            this.provider = provider;
        }

        @Override
        public AdViewConfig create() {
            return new InterstitialAdapter(host, provider);
        }

        @Override
        public boolean supports(AdData adData) {
            // The factory claims only FullscreenAdData, which is why the casts in getTimeout and startLoad
            // hold.
            return (adData instanceof FullscreenAdData);
        }
    }

    InterstitialAdapter(TrackingRequestSender callback, ProviderFactory provider) {
        super(callback);
        this.provider = provider;
    }

    @Override
    protected void destroyAd() {
        if (activeAd != null) {
            activeAd.destroy();
        }
    }

    @Override
    public void showAd() {
        if (activeAd != null) {
            activeAd.show();
        }
    }

    @Override
    protected long getTimeout(final AdData adData) {
        return getAdTimeout((FullscreenAdData)adData);
    }

    @Override
    protected void startLoad(final Context context, final AdListener listener, final AdData adData) {
        loadAd(context, listener, (FullscreenAdData) adData);
    }

    protected void loadAd(final Context context, final AdListener listener, final FullscreenAdData adData) {
        this.listener = listener;

        String placement = adData.getPlacementId();
        ad = adData;
        if (context instanceof Activity) {
            activeAd = provider.createFullscreenAdProvider();
            // The callbacks ignore their FullscreenAd argument and reach the adapter through
            // InterstitialAdapter.this, because the parameter named ad shadows the field.
            activeAd.load((Activity) context, placement, new FullscreenAd.FullscreenAdListener() {
                @Override
                public void onShown(FullscreenAd ad) {
                    // The tracker is sent before the listener hears of the impression.
                    getTracker().onResult(InterstitialAdapter.this.ad.getViewTracker());

                    if (InterstitialAdapter.this.listener != null) {
                        InterstitialAdapter.this.listener.onImpression();
                    }
                }

                @Override
                public void onLoaded(FullscreenAd ad) {
                    if (InterstitialAdapter.this.listener != null) {
                        InterstitialAdapter.this.listener.onLoaded(InterstitialAdapter.this);
                    }
                }

                @Override
                public void onFailed(FullscreenAd ad) {
                    if (InterstitialAdapter.this.listener != null) {
                        // The provider's failure callback has no reason, so every failure is
                        // reported as NO_FILL.
                        InterstitialAdapter.this.listener.onLoadFailed(AdErrorType.NO_FILL);
                    }
                }

                @Override
                public void onClicked(FullscreenAd ad) {
                    if (InterstitialAdapter.this.listener != null) {
                        InterstitialAdapter.this.listener.onClicked();
                    }
                }

                @Override
                public void onClosed(FullscreenAd ad) {
                    if (InterstitialAdapter.this.listener != null) {
                        InterstitialAdapter.this.listener.onClosed();
                    }
                }
            });
        } else {
            // Reported right away through the parameter; activeAd keeps whatever it held before.
            listener.onLoadFailed(AdErrorType.NO_FILL);
        }
    }

    protected long getAdTimeout(FullscreenAdData adData) {
        long timeout = adData.getTimeoutMillis();
        // Example: a timeout of 0 or less falls back to the base class value, while 8000 is used
        // as it is.
        return timeout > 0 ? timeout : super.getTimeout(adData);
    }
}
