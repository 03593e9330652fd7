/*
 * Turns one named event with its parameters into the JSON object that is stored with the pending
 * events.
 */
package com.soltebex.util.analytics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One analytics event: its name, its parameters and when it happened.
 */
public class AnalyticsEvent {

    private final String name;
    private final JSONObject params;
    private final long timestamp;

    public AnalyticsEvent(String name, JSONObject params) {
        this.name = name;
        // A null parameter object becomes an empty one, so the JSON always carries a params key.
        this.params = params != null ? params : new JSONObject();
        this.timestamp = System.currentTimeMillis();
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("name", name).put("timestamp", timestamp).put("params", params);
    }
}
