package com.zalnenor.android.min;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.net.URI;
import java.util.Collection;
import java.util.Collections;

/**
 * Tracking event that records the outcome of a VAST tracker HTTP call, namely the request headers,
 * tracker URL, vendor, verification id, status code and response body. It writes them into a
 * native event under the class "verbose_vast_tracker_response". It reports no impression URLs.
 */
public final class VastTrackerEvent extends TrackingEvent {

    public final HeaderMap context;
    public final URI trackingUrl;
    public final String vendor;
    public final String verificationId;
    public final byte[] payload;
    public final int statusCode;

    public VastTrackerEvent(
            String requestId,
            String nativeConfigId,
            Tags$GetNativeTagResponse adTag,
            HeaderMap requestContext,
            URI trackingUrl,
            String vendor,
            String verificationId,
            byte[] body,
            int statusCode) {
        // The base receives null and two zeros for its remaining arguments.
        super(requestId, nativeConfigId, adTag, null, 0, 0);
        this.context = requestContext;
        this.trackingUrl = trackingUrl;
        this.vendor = vendor;
        this.verificationId = verificationId;
        this.payload = body;
        this.statusCode = statusCode;
    }

    @Override
    public final void addEvent(Models$NativeEvent.NativeEventBuilder nativeEvent) {
        // The fields below are set after the base call, so they override any values the base set
        // for the same fields.
        super.addEvent(nativeEvent);
        nativeEvent.setKlass("verbose_vast_tracker_response");
        nativeEvent.setTrackerKlass(verificationId);
        // trackingUrl must not be null here, and neither may payload below, because toString and
        // ByteString.copyFrom throw NullPointerException on null.
        nativeEvent.setUrl(trackingUrl.toString());
        // The vendor string goes into the original-URL field, and the verification id into the
        // tracker class above.
        nativeEvent.setOriginalUrl(vendor);
        nativeEvent.putAllHttpHeaders(HeaderMaps.toProtoMap(context));
        nativeEvent.setHttpStatusCode(statusCode);
        nativeEvent.setPayloadBytes(com.google.protobuf.ByteString.copyFrom(payload));
    }

    @Override
    public final Collection<String> getImpressionUrls() {
        return Collections.emptyList();
    }
}
