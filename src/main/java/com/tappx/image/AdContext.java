package com.tappx.image;

/**
 * Holds the config and event tracker for an ad; neither is read in this class.
 */
public class AdContext implements AdTrackable {
    private final StoredAdConfig config;
    private final EventTracker2 eventSink;
    public AdContext(final StoredAdConfig config, final EventTracker2 eventSink) {
        this.config = config;
        this.eventSink = eventSink;
    }
}
