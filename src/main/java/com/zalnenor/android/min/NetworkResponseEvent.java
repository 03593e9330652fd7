/*
 * A tracking event for a native tag network response. It passes null and two zeros to
 * TrackingEvent and gives no impression URLs.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;
import java.util.Collections;

public final class NetworkResponseEvent extends TrackingEvent {
    public NetworkResponseEvent(String contentTagId, String requestEventId, Tags$GetNativeTagResponse adTagResponse) {
        super(contentTagId, requestEventId, adTagResponse, null, 0, 0);
    }

    @Override
    public final Collection<String> getImpressionUrls() {
        return Collections.emptyList();
    }

    @Override
    public final void addEvent(Models$NativeEvent.NativeEventBuilder nativeEvent) {
        super.addEvent(nativeEvent);
        // Set after the base call so that it overrides any class the base assigned.
        nativeEvent.setKlass("network_response");
    }
}
