/*
 * Tracking event for a VAST tag response: the status, response URI, headers, body and raw payload
 * go into the native event under the klass "verbose_vast_tag_response". Its impression list is
 * empty, so sending it makes no tag requests.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.net.URI;
import java.util.Collection;
import java.util.Collections;

public final class VerboseVastResponseEvent extends TrackingEvent {
    public final URI responseUri;
    public final String responseBody;
    public final byte[] payload;
    public final int statusCode;
    public final HeaderMap tag;

    public VerboseVastResponseEvent(String adId, String clickUrl, Tags$GetNativeTagResponse tagResponse, HeaderMap tag, URI responseUri, String responseBody, int statusCode, byte[] payload) {
        super(adId, clickUrl, tagResponse, null, 0, 0);
        this.tag = tag;
        this.responseUri = responseUri;
        this.responseBody = responseBody;
        this.statusCode = statusCode;
        this.payload = payload;
    }

    @Override
    public final void addEvent(Models$NativeEvent.NativeEventBuilder builder) {
        super.addEvent(builder);

        builder.setKlass("verbose_vast_tag_response");
        builder.putAllHttpHeaders(HeaderMaps.toProtoMap(this.tag));
        // responseUri and payload must be non-null here; a throw from addEvent fails
        // sendNativeEvent, and doInBackground records that send as unsuccessful.
        builder.setUrl(this.responseUri.toString());
        // The response body is stored in the event's original-URL field.
        builder.setOriginalUrl(this.responseBody);
        builder.setHttpStatusCode(this.statusCode);
        // ByteString.copyFrom copies the array, so later changes to payload do not alter the
        // event.
        builder.setPayloadBytes(com.google.protobuf.ByteString.copyFrom(payload));
    }

    @Override
    public final Collection<String> getImpressionUrls() {
        return Collections.emptyList();
    }
}
