package com.tappx.image;

import android.content.Context;

/**
 * Loads a timed ad from its ad URL through the SDK's request manager and reports to its events
 * listener: loaded then ready when the ad server answers with an ad, failed otherwise. After stop
 * or release, an answer still on its way is dropped.
 */
public class UrlAdLoader {
    private AdEventsSource.AdEventsListener eventsListener;
    private ResultCallback pending;

    public void setEventsListener(AdEventsSource.AdEventsListener eventsListener) {
        this.eventsListener = eventsListener;
    }

    /**
     * The request's settings go with the ad; the ad server is asked by URL only.
     */
    public void load(Context context, String adUrl, AdRequestBuilder request) {
        AdRequestHandler requestManager = ServiceLocator.getInstance(context).getRequestManager();
        pending = new ResultCallback() {
            @Override
            public void onResult(Object result) {
                if (pending != this || eventsListener == null) {
                    return;
                }
                pending = null;
                if (result instanceof LoadedAd && ((LoadedAd) result).getCreative() != null) {
                    eventsListener.onLoaded();
                    eventsListener.onReady();
                } else {
                    eventsListener.onFailed();
                }
            }
        };
        requestManager.load(new ServerRequest(adUrl), pending);
    }

    public void stop() {
        pending = null;
    }

    public void release() {
        stop();
        eventsListener = null;
    }
}
