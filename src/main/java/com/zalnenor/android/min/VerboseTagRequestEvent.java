/*
 * Tracking event for an outgoing VAST tag request: it adds the tag URL, request ID and headers to
 * the native event under the klass "verbose_vast_tag_request". Its impression list is empty, so
 * NativeEventSender only posts the native event for it and makes no tag requests.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

public final class VerboseTagRequestEvent extends TrackingEvent {

    public final String vastTagUrl;

    public final String requestId;

    public final Map<String, String> headers;

    public VerboseTagRequestEvent(String adId, String clickUrl, Tags$GetNativeTagResponse tagResponse, String vastTagUrl, String requestId, Map<String, String> headers) {
        // Passes null and two zeros to the base for the fields this event does not use.
        super(adId, clickUrl, tagResponse, null, 0, 0);
        this.vastTagUrl = vastTagUrl;
        this.requestId = requestId;
        this.headers = headers;
    }

    @Override
    public final void addEvent(Models$NativeEvent.NativeEventBuilder builder) {
        super.addEvent(builder);

        builder.setKlass("verbose_vast_tag_request");
        builder.setUrl(this.vastTagUrl);
        // The request ID is stored in the event's original-URL field.
        builder.setOriginalUrl(this.requestId);
        builder.putAllHttpHeaders(HeaderMaps.toProtoMap(headers));
    }

    @Override
    public final Collection<String> getImpressionUrls() {
        return Collections.emptyList();
    }
}
