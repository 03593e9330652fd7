package com.soltebex.sdk.perf.vast.util;

import java.io.Serializable;

/**
 * One tracking URL of a VAST document, with the event it belongs to ("start", "firstQuartile",
 * "creativeView"...; null for impression, error and click trackers).
 */
public class MNGTracker implements Serializable {

    private final String url;
    private final String event;
    private boolean tracked;

    public MNGTracker(String url, String event) {
        this.url = url;
        this.event = event;
    }

    public String getUrl() {
        return url;
    }

    public String getEvent() {
        return event;
    }

    public boolean isTracked() {
        return tracked;
    }

    public void setTracked() {
        tracked = true;
    }
}
