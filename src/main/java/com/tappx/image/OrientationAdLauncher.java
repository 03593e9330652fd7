/*
 * Loads an ad through a UrlAdLoader and relays the loader's events to an AdViewConfig.AdListener.
 * start records the config and listener, builds the request and begins loading; stop and release
 * forward to the loader only when one exists.
 */
package com.tappx.image;

import android.content.Context;
import android.content.res.Configuration;

public class OrientationAdLauncher {

    /**
     * Maps loader events onto the listener: onLoaded to onStarted, onShown to onImpression,
     * onReady to onLoaded with the view config, and any failure to INTERNAL_ERROR. The listener
     * field is read when each event fires, so it holds whatever the latest start stored.
     */
    private AdEventsSource.AdEventsListener loaderEvents = new AdEventsSource.AdEventsListener() {
        @Override
        public void onLoaded() {
            listener.onStarted();
        }

        @Override
        public void onShown() {
            listener.onImpression();
        }

        @Override
        public void onClosed() {
            listener.onClosed();
        }

        @Override
        public void onFailed() {
            listener.onLoadFailed(AdErrorType.INTERNAL_ERROR);
        }

        @Override
        public void onReady() {
            listener.onLoaded(adViewConfig);
        }
    };
    private final Context context;
    private UrlAdLoader loader;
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

        // Each start call creates its own loader and wires the event relay to it.
        loader = new UrlAdLoader();
        loader.setEventsListener(loaderEvents);

        // The payload, converted by DirectionConverter, becomes the request's mode.
        AdConfig adConfig = DirectionConverter.convert(config.getPayload());
        AdRequestBuilder adRequest = new AdRequestBuilder()
                .setWidth(config.getWidth())
                .setHeight(config.getHeight())
                .setFormat(config.getFormat())
                .setDelay(config.getMinDuration())
                .setDuration(config.getMaxDuration())
                .setAdType(config.getAdType())
                .setTarget(toOrientation(config.getOrientation()))
                .setMode(adConfig);
        loader.load(context, config.getAdUrl(), adRequest);
    }

    public void stop() {
        if (loader != null) {
            loader.stop();
        }
    }

    private Orientation toOrientation(int orientation) {
        // Portrait and landscape map to their Orientation values; any other value, such as
        // ORIENTATION_UNDEFINED (0), gives ANY.
        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                return Orientation.PORTRAIT;

            case Configuration.ORIENTATION_LANDSCAPE:
                return Orientation.LANDSCAPE;

            default:
                return Orientation.ANY;
        }
    }

    public void release() {
        if (loader != null) {
            loader.release();
        }
        // Clearing the field turns later stop and release calls into no-ops until start runs
        // again.
        loader = null;
    }

}
