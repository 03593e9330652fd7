/*
 * Appends one event's JSON to the stored event array and returns the whole array as text for
 * storage.
 */
package com.soltebex.util.analytics;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Builds the analytics payload: the stored events (a JSON array, or empty) with one more.
 */
public final class AnalyticsPayloadBuilder {

    private AnalyticsPayloadBuilder() {
    }

    /**
     * Stored events that do not parse are replaced by the new event alone.
     */
    public static String build(String pendingEvents, AnalyticsEvent event) {
        JSONArray events;
        try {
            // Null, empty or unparsable text starts a fresh array; for example "[]" plus one event
            // gives a one-element array, and a null event returns the stored array re-serialised.
            events = pendingEvents == null || pendingEvents.isEmpty() ? new JSONArray() : new JSONArray(pendingEvents);
        } catch (JSONException e) {
            events = new JSONArray();
        }
        try {
            if (event != null) {
                events.put(event.toJson());
            }
        } catch (JSONException e) {
            // the event's values are plain: cannot happen
        }
        return events.toString();
    }
}
