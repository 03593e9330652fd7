/*
 * Verbose event recording an outgoing tag request, whose URL, headers and raw body are copied into
 * the NativeEvent builder under klass verbose_fa_tag_request.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;
import com.google.protobuf.ByteString;

import java.net.URI;
import java.util.Collection;
import java.util.Collections;

public final class TagRequestEvent extends TrackingEvent {

    public final HeaderMap headers;
    public final URI url;
    public final byte[] body;

    public TagRequestEvent(String adUnitId, String sessionId, Tags$GetNativeTagResponse response, HeaderMap headers, URI url, byte[] body) {
        // Passes no source, and zero for position and total, to TrackingEvent.
        super(adUnitId, sessionId, response, null, 0, 0);
        this.headers = headers;
        this.url = url;
        this.body = body;
    }

    @Override
    public final void addEvent(Models$NativeEvent.NativeEventBuilder eventBuilder) {
        super.addEvent(eventBuilder);
        eventBuilder.setKlass("verbose_fa_tag_request");
        // ByteString.copyFrom copies the array, so later changes to body do not alter the event;
        // both body and url must be non-null here.
        eventBuilder.setPayloadBytes(ByteString.copyFrom(body));
        eventBuilder.setUrl(url.toString());
        eventBuilder.putAllHttpHeaders(HeaderMaps.toProtoMap(headers));
    }

    @Override
    public final Collection<String> getImpressionUrls() {
        return Collections.emptyList();
    }
}
