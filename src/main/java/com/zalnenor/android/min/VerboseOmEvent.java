/*
 * Verbose event for an OM tracking callback. Klass separates ad events from media events, the
 * tracker klass carries the VAST name of eventType, and the JSON payload is attached as text when
 * present.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;
import java.util.Collections;

import org.json.JSONObject;

public final class VerboseOmEvent extends TrackingEvent {

    public final int type;
    public final VastEventType eventType;
    public final JSONObject payload;

    public VerboseOmEvent(String adUnitId, String sessionId, Tags$GetNativeTagResponse response, int type, VastEventType eventType, JSONObject payload) {
        // Passes no source, and zero for position and total; eventType is stored so that
        // getEventType returns it instead of a fixed type.
        super(adUnitId, sessionId, response, null, 0, 0);
        this.type = type;
        this.eventType = eventType;
        this.payload = payload;
    }

    @Override
    public final void addEvent(Models$NativeEvent.NativeEventBuilder eventBuilder) {
        super.addEvent(eventBuilder);
        // type 1 marks an ad session event, anything else a media event
        eventBuilder.setKlass(type == 1 ? "verbose_om_ad_event" : "verbose_om_media_event");
        eventBuilder.setTrackerKlass(ErrorLogUtil.toVastErrorName(eventType));
        // A null payload leaves the builder's payload unset instead of writing null.
        if (payload != null) {
            eventBuilder.setPayload(payload.toString());
        }
    }

    @Override
    public final Collection<String> getImpressionUrls() {
        return Collections.emptyList();
    }

    @Override
    public final VastEventType getEventType() {
        return eventType;
    }
}
