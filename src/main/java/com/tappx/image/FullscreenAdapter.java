/*
 * Loads an ad into an ExternalAdView for AdLoadConfig data. startLoad reads the unit id and size,
 * then configures and loads the view and wires the listener plus an error callback that reports
 * the error tracker. destroyAd detaches the view and tears it down.
 */
package com.tappx.image;

import android.content.Context;

public class FullscreenAdapter extends AdViewConfig {
    private ExternalAdView adView;
    private AdListener listener;
    private AdLoadConfig adLoader;

    public static final class FullscreenAdapterFactory implements AdViewConfig.AdapterFactory {
        private final TrackingRequestSender adapterRegistry;

        public FullscreenAdapterFactory(TrackingRequestSender adapterRegistry) {
            this.adapterRegistry = adapterRegistry;
        }

        @Override
        public boolean supports(AdData adData) {
            return adData instanceof AdLoadConfig;
        }

        @Override
        public AdViewConfig create() {
            return new FullscreenAdapter(this.adapterRegistry);
        }
    }

    FullscreenAdapter(TrackingRequestSender callback) {
        super(callback);
    }

    @Override
    protected void destroyAd() {
        if (adView != null) {
            ViewUtils.removeFromParent(adView.getView());

            try {
                // The listener is cleared before destroy, and an exception from either call is
                // printed and then swallowed.
                adView.setListener(null, null);
                adView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void startLoad(Context context, AdListener listener, AdData adData) {
        // The cast holds when this adapter was chosen through FullscreenAdapterFactory, whose
        // supports check admits only AdLoadConfig.
        startLoad(context, listener, (AdLoadConfig) adData);
    }

    protected void startLoad(Context context, AdListener listener, AdLoadConfig adLoader) {
        Logger.debug("7qjY7245E0dfSy30XptPQ/SJdTfZfiiWf+eZ42wqMQY");

        this.listener = listener;
        this.adLoader = adLoader;

        String adUnitId = adLoader.getAdUnitId();
        int width = adLoader.getWidth();
        int height = adLoader.getHeight();

        try {
            ExternalAdView builder = ExternalAdView.Factory.create(context);
            adView = builder;
            builder.configure(adUnitId, width, height);
            // The runnable reads the adLoader field when it runs, so a later startLoad changes
            // which config's error tracker is sent.
            adView.setListener(listener, new Runnable() {
                @Override
                public void run() {
                    getTracker().onResult(FullscreenAdapter.this.adLoader.getErrorTracker());
                }
            });

            adView.loadAd();
        } catch (NoClassDefFoundError | Exception e) {
            e.printStackTrace();
            listener.onLoadFailed(AdErrorType.NO_FILL);
        }
    }
}
