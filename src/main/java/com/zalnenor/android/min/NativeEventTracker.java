/*
 * Tracking event for one VAST event type that carries the tracking URLs to fire. It also fills a
 * native event record with the event's class, playhead offset and, where the tag config maps some
 * name to this type, a rewired class. One constructor takes the URLs from the ad data's per-type
 * tracking map, or none when dropUrls is set. The other maps a given resource list to URLs, and
 * getImpressionUrls returns that list.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class NativeEventTracker extends TrackingEvent {
    public final VastEventType eventType;
    public final List<String> trackingUrls;
    public final int offsetSeconds;


    /**
     * With dropUrls set, the ad data is not read and the tracker holds an empty, mutable URL list.
     */
    public NativeEventTracker(String eventId, String userId, Tags$GetNativeTagResponse response, VastEventType eventType, AdData data, AdTagInfo impressionInfo, int duration, int offsetSeconds, boolean dropUrls) {
        super(eventId, userId, response, impressionInfo, duration, offsetSeconds);

        this.eventType = eventType;
        this.trackingUrls = dropUrls ? new ArrayList<>() : CollectionMapper.of(data.getTrackingEvents().get(eventType)).map(AdResource::getUrl).asList();
        // This is always -1 on this path, so addEvent never writes an offset for trackers built
        // here, whatever offset reached the super constructor.
        this.offsetSeconds = -1;
    }

    public NativeEventTracker(final String eventId, final Tags$GetNativeTagResponse context, final VastEventType eventType, final List<AdResource> trackingInfos, final AdTagInfo additional, final long offsetSeconds, final long duration, final String userId) {
        // The long offset and duration are narrowed to int with a plain cast before going to the
        // super constructor.
        super(eventId, userId, context, additional, (int)offsetSeconds, (int)duration);

        this.eventType = eventType;
        this.trackingUrls = CollectionMapper.of(trackingInfos).map(AdResource::getUrl).asList();
        this.offsetSeconds = (int)offsetSeconds;
    }

    @Override
    public void addEvent(Models$NativeEvent.NativeEventBuilder event) {
        // The superclass fills the shared fields first; the class set below is added on top.
        super.addEvent(event);
        event.setKlass(ErrorLogUtil.toVastErrorName(eventType));

        // Zero and negative offsets, including the -1 from the first constructor, leave the
        // record's offset unset.
        if (offsetSeconds > 0) {
            event.setOffset(offsetSeconds);
        }
        // find rewired event name
        final String fixedEventName = eventType.name();
        // The rewiring map is keyed by the replacement name with the original name as value, so
        // this scans values for this type's name. Only the first match is used. The break also
        // runs when valueOf rejects the key, which leaves no rewired class.
        for (final Map.Entry<String, String> entry: response.getTag().getConfig().getVastEventRewiringmapMap().entrySet()) {
            if (fixedEventName.equals(entry.getValue())) {
                try {
                    // valueOf throws IllegalArgumentException for a key that names no
                    // VastEventType; that case is swallowed.
                    final VastEventType rewiredEventType = VastEventType.valueOf(entry.getKey());
                    event.setRewiredKlass(ErrorLogUtil.toVastErrorName(rewiredEventType));
                }
                catch (IllegalArgumentException ignore) {
                }
                break;
            }
        }
    }

    @Override
    public final VastEventType getEventType() {
        return this.eventType;
    }


    @Override
    public final Collection<String> getImpressionUrls() {
        return this.trackingUrls;
    }

    @Override
    public final String toString() {
        return this.getClass().getSimpleName() + " " + this.eventType.name() + ": " + this.adUnitId;
    }
}
