/*
 * Tracking event for an ad impression, whose URLs come from the ad's impression tracking
 * resources.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class ImpressionEvent extends TrackingEvent {

    /**
     * Non-final and dereferenced by getImpressionUrls, so it must be non-null by the time URLs are
     * read.
     */
    public AdData ad;

    public ImpressionEvent(String adUnitId, String sessionId, Tags$GetNativeTagResponse response, AdData ad, AdTagInfo source, int position, int total) {
        super(adUnitId, sessionId, response, source, position, total);
        this.ad = ad;
    }

    @Override
    public final void addEvent(Models$NativeEvent.NativeEventBuilder eventBuilder) {
        super.addEvent(eventBuilder);
        eventBuilder.setKlass(ErrorLogUtil.toVastErrorName(getEventType()));
    }

    @Override
    public final Collection<String> getImpressionUrls() {
        // When the ad has no impression entry the lookup gives null and an empty list is returned;
        // otherwise each resource is mapped to its URL.
        final List<AdResource> resources = ad.getTrackingEvents().get(VastEventType.impression);
        return Checks.mapOrDefault(resources, v -> CollectionMapper.of(v).map(AdResource::getUrl).items, Collections.emptyList());
    }

    @Override
    public final VastEventType getEventType() {
        return VastEventType.impression;
    }


    @Override
    public final String toString() {
        // Prints adUnitId, a field inherited from TrackingEvent.
        return ImpressionEvent.class.getSimpleName() + ": " + adUnitId;
    }
}
