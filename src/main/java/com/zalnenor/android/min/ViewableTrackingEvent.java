/*
 * Tracking event for a viewability result: the visible flag picks viewable or notViewable, and
 * that type drives both the klass value set on the built native event through
 * ErrorLogUtil.toVastErrorName and which tracking URLs are returned.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class ViewableTrackingEvent extends TrackingEvent {
    public AdData urlsByEvent;
    public boolean visible;

    public ViewableTrackingEvent(boolean visible, String sid, String tid, Tags$GetNativeTagResponse response, AdData data, AdTagInfo asset, final int width, final int height) {
        super(tid, sid, response, asset, width, height);
        this.visible = visible;
        this.urlsByEvent = data;
    }

    @Override
    public void addEvent(final Models$NativeEvent.NativeEventBuilder builder) {
        super.addEvent(builder);
        builder.setKlass(ErrorLogUtil.toVastErrorName(getEventType()));
    }

    @Override
    public Collection<String> getImpressionUrls() {
        // An event type with no tracking entries yields an empty list rather than null.
        final List<AdResource> resources = urlsByEvent.getTrackingEvents().get(getEventType());
        final List<AdResource> values = resources != null ? resources : Collections.emptyList();

        return CollectionMapper.of(values).map(AdResource::getUrl).items;
    }

    @Override
    public VastEventType getEventType() {
        return visible ? VastEventType.viewable : VastEventType.notViewable;
    }

    @Override
    public String toString() {
        // Locale.ENGLISH keeps the format independent of the device locale; e.g.
        // "ViewableTrackingEvent: [visible: true] " followed by the ad unit id.
        return String.format(Locale.ENGLISH, "%s: [visible: %s] %s",
                ViewableTrackingEvent.class.getSimpleName(),
                String.valueOf(visible),
                adUnitId);
    }
}
