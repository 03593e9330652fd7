/*
 * A tracking event for an outgoing VAST tracker request. When serialized it keeps the base fields,
 * sets the class verbose_vast_tracker_request, and adds the tracker group, the request URI, the
 * tracker name as the original URL, and the request headers. It gives no impression URLs.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.net.URI;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

public final class VastTrackerRequestEvent extends TrackingEvent {
    public final Map<String, String> headers;
    public final URI uri;
    public final String trackerName;
    public final String trackerGroup;

    public VastTrackerRequestEvent(String contentTagId, String requestEventId,
                                   Tags$GetNativeTagResponse adTagResponse,
                                   Map<String, String> headers, URI uri,
                                   String trackerName,
                                   String trackerGroup
    ) {
        super(contentTagId, requestEventId, adTagResponse, null, 0, 0);

        this.headers = headers;
        this.uri = uri;
        this.trackerName = trackerName;
        this.trackerGroup = trackerGroup;
    }

    @Override
    public final Collection<String> getImpressionUrls() {
        return Collections.emptyList();
    }

    @Override
    public final void addEvent(Models$NativeEvent.NativeEventBuilder nativeEvent) {
        super.addEvent(nativeEvent);

        nativeEvent.setKlass("verbose_vast_tracker_request");
        nativeEvent.setTrackerKlass(this.trackerGroup);
        // uri must not be null here, or toString throws a NullPointerException while the event is
        // being built.
        nativeEvent.setUrl(this.uri.toString());
        nativeEvent.setOriginalUrl(this.trackerName);
        // The headers are converted by HeaderMaps.toProtoMap and then merged into the event's
        // header map.
        nativeEvent.putAllHttpHeaders(HeaderMaps.toProtoMap(this.headers));
    }
}
