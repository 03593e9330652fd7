package com.tappx.image;

import android.content.Context;
import android.content.res.Configuration;

public class OrientationAdLauncher {

    /**
     * Forwards loader events to the listener passed to start. Events that arrive before start is
     * called would dereference a null listener.
     */
    private AdEventsSource.AdEventsListener loaderEvents = new AdEventsSource.AdEventsListener() {
        @Override
        public void onLoaded() {
            listener.onAdLoaded();
        }

        @Override
        public void onShown() {
            listener.onAdShown();
        }

        @Override
        public void onClosed() {
            listener.onAdClosed();
        }

        @Override
        public void onFailed() {
            listener.onAdFailed(AdErrorType.INTERNAL_ERROR);
        }

        @Override
        public void onReady() {
            // Passes on the AdViewConfig that was supplied to start.
            listener.onAdReady(adViewConfig);
        }
    };
    private final Context context;
    private AdLoader2 loader;
    private AdLoadConfig config;
    private AdViewConfig.AdListener listener;
    private AdViewConfig adViewConfig;

    public OrientationAdLauncher(Context context) {
        this.context = context;
    }

    public void start(AdLoadConfig config, AdViewConfig.AdListener adListener, AdViewConfig adViewConfig) {
        this.config = config;
        this.listener = adListener;
        this.adViewConfig = adViewConfig;

        // Each call to start creates a new loader without stopping the previous one.
        loader = new AdLoader2();
        loader.setEventsListener(loaderEvents);

        AdConfig adConfig = DirectionConverter.convert(config.getDirection());
        AdRequestBuilder adRequest = new AdRequestBuilder()
                .withWidth(config.getWidth())
                .withHeight(config.getHeight())
                .withFormat(config.getFormat())
                .withMinDuration(config.getMinDuration())
                .withMaxDuration(config.getMaxDuration())
                .withAdType(config.getAdType())
                .withOrientation(toOrientation(config.getOrientation()))
                .withConfig(adConfig);
        loader.load(context, config.getAdUrl(), adRequest);
    }

    public void stop() {
        if (loader != null) {
            loader.stop();
        }
    }

    /**
     * Maps Android Configuration orientation constants, and any other value, including undefined,
     * becomes ANY.
     */
    private Orientation toOrientation(int orientation) {
        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                return Orientation.PORTRAIT;

            case Configuration.ORIENTATION_LANDSCAPE:
                return Orientation.LANDSCAPE;

            default:
                return Orientation.ANY;
        }
    }

    /**
     * After release, stop and release do nothing until start is called again.
     */
    public void release() {
        if (loader != null) {
            loader.release();
        }
        loader = null;
    }

}
