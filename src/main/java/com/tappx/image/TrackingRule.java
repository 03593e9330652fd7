/*
 * Pairs a frequency with the tracking events sent on the attempts it selects; the event list is
 * kept as given, not copied.
 */
package com.tappx.image;

import java.util.List;

/**
 * Which blocked attempts send the tracking events: never, the first, the first two, or all.
 */
public class TrackingRule {
    public enum Frequency {
        NEVER, ONCE, TWICE, ALWAYS
    }

    private final Frequency frequency;
    private final List<TrackingEvent> events;

    public TrackingRule(Frequency frequency, List<TrackingEvent> events) {
        this.frequency = frequency;
        this.events = events;
    }

    public Frequency getFrequency() {
        return frequency;
    }

    public List<TrackingEvent> getEvents() {
        return events;
    }
}
