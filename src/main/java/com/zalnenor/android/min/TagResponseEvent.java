/*
 * Verbose event recording a tag response, whose serialized response, HTTP status, URL and headers
 * go into the builder under klass verbose_fa_tag_response.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.net.URI;
import java.util.Collection;
import java.util.Collections;

public final class TagResponseEvent extends TrackingEvent {

    public final HeaderMap headers;
    public final URI url;
    public final int statusCode;

    public TagResponseEvent(String adUnitId, String sessionId, Tags$GetNativeTagResponse response, HeaderMap headers, URI url, int statusCode) {
        // Passes no source, and zero for position and total; the status code is kept as given.
        super(adUnitId, sessionId, response, null, 0, 0);
        this.headers = headers;
        this.url = url;
        this.statusCode = statusCode;
    }

    @Override
    public final void addEvent(Models$NativeEvent.NativeEventBuilder eventBuilder) {
        super.addEvent(eventBuilder);
        eventBuilder.setKlass("verbose_fa_tag_response");
        // The payload is the protobuf response serialized with toByteString, so response must be
        // non-null here, unlike in the request event.
        eventBuilder.setPayloadBytes(response.toByteString());
        eventBuilder.setHttpStatusCode(statusCode);
        eventBuilder.setUrl(url.toString());
        eventBuilder.putAllHttpHeaders(HeaderMaps.toProtoMap(headers));
    }

    @Override
    public final Collection<String> getImpressionUrls() {
        return Collections.emptyList();
    }
}
