/*
 * Parses a VPAID event from JSON, requiring a string type, a string payload and a boolean
 * handlesSelf, and accepts only six interaction and log event types.
 */
package com.zalnenor.android.min;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("WeakerAccess")
public final class VpaidEvent {
    public final boolean handlesSelf;
    public final String payload;
    public final String type;

    public VpaidEvent(JSONObject event) {
        try {
            type = event.getString("type");
            handlesSelf = event.getBoolean("handlesSelf");
            payload = event.getString("payload");
        } catch (JSONException e) {
            // A missing or mistyped field surfaces as IllegalArgumentException with the JSON error
            // as its cause.
            throw new IllegalArgumentException("invalid VPAID event JSON", e);
        }

        final List<String> allowedEventTypes = Arrays.asList(
                "AdInteraction",
                "AdUserAcceptInvitation",
                "AdUserMinimize",
                "AdUserClose",
                "AdLog",
                "AdClickThru"
        );

        // The match is exact and case-sensitive, so "adlog" is rejected.
        if(!allowedEventTypes.contains(type)) {
            throw new IllegalArgumentException("invalid VPAID event type " + type);
        }
    }

}
