package com.tappx.image;

/**
 * Holds the config and event tracker for an ad; neither is read in this class.
 */
public class AdContext implements AdTrackable {
    private final AdConfig2 config;
    private final EventTracker2 eventSink;
    public AdContext(final AdConfig2 config, final EventTracker2 eventSink) {
        this.config = config;
        this.eventSink = eventSink;
    }
}
