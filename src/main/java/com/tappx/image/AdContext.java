/*
 * Holds a stored ad configuration and an event sink, both set once at construction.
 */
package com.tappx.image;

public class AdContext implements AdTrackable {
    private final StoredAdConfig config;
    private final EventSink eventSink;
    public AdContext(final StoredAdConfig config, final EventSink eventSink) {
        this.config = config;
        this.eventSink = eventSink;
    }
}
