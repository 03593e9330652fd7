/*
 * load records the ad data before handing over to startLoad, so getAdData already returns it while
 * the subclass is loading. destroy forwards to destroyAd in the same way. The no-argument
 * constructor leaves the tracker null, so a subclass that sends tracking requests must pass one
 * in.
 */
package com.tappx.image;

import android.content.Context;

/**
 * Adapter that loads one ad of the waterfall and reports to its AdListener; a factory says which
 * ads it takes and makes a fresh adapter for each.
 */
public abstract class AdViewConfig {
    public interface AdapterFactory {
        /**
         * Checked before create, so a factory only builds adapters for data it accepts.
         */
        boolean supports(AdData data);

        AdViewConfig create();
    }

    public interface AdListener {
        void onLoaded(AdViewConfig loader);

        void onImpression();

        void onLoadFailed(AdErrorType error);

        void onClosed();

        void onStarted();

        void onClicked();
    }

    private final TrackingRequestSender tracker;
    private AdData adData;

    public AdViewConfig() {
        this(null);
    }

    /**
     * The tracker sends the ad's tracking requests.
     */
    protected AdViewConfig(TrackingRequestSender tracker) {
        this.tracker = tracker;
    }

    protected TrackingRequestSender getTracker() {
        return tracker;
    }

    /**
     * How long the ad may take to load, in milliseconds; 0 for no limit.
     */
    protected long getTimeout(AdData data) {
        return 0;
    }

    public void load(Context context, AdListener listener, AdData data) {
        // Stored before startLoad so that a subclass, or a listener called back synchronously,
        // sees this data.
        this.adData = data;
        startLoad(context, listener, data);
    }

    protected abstract void startLoad(Context context, AdListener listener, AdData data);

    public AdData getAdData() {
        return adData;
    }

    public void destroy() {
        destroyAd();
    }

    protected abstract void destroyAd();

    /**
     * Shows the loaded ad; an adapter whose ad isn't shown on request (the timed task's) keeps
     * this.
     */
    public void showAd() {
    }
}
