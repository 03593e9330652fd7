/*
 * Captures everything an ad event needs at construction: the given placement, cycle id, tag
 * response, media source and player position, plus the ad id, placement keys and request state
 * looked up from ConfigRegistry for the placement, and the current time. The AdResponse getters
 * return these stored fields, and addEvent copies the present ones into a NativeEvent builder.
 * Subclasses extend addEvent and getEventType for their own event.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.net.URI;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

/**
 * Base of the events the SDK reports while an ad runs. It fills the fields every native event
 * shares; each subclass names its event class and the URLs it pings.
 */
public abstract class TrackingEvent implements AdResponse {

    /**
     * The placement the event belongs to.
     */
    public final String adUnitId;
    /**
     * The client request cycle the event belongs to.
     */
    public final String sessionId;
    /**
     * May be null; every getter that reads it falls back, to PlacementContextUnknown, ENCODE or
     * null.
     */
    public final Tags$GetNativeTagResponse response;
    /**
     * The media file or asset that was playing, if any.
     */
    public final AdTagInfo source;
    /**
     * Playback position and duration at the time of the event, 0 where no player data applies.
     */
    public final int position;
    /**
     * Sent as the creative duration only when positive.
     */
    public final int total;
    public final String tagName;
    /**
     * Never null: empty when the registry has no cycle or the cycle has no ad.
     */
    public final Collection<PlacementKey> tagTrackers;
    /**
     * Null when the registry has no cycle for the placement; addEvent then leaves the consent
     * fields unset.
     */
    public final AdRequestState settings;
    /**
     * Taken at the end of construction, in wall-clock milliseconds.
     */
    public final long timestamp;

    public TrackingEvent(String adUnitId, String sessionId, Tags$GetNativeTagResponse response, AdTagInfo source, int position, int total) {
        this.adUnitId = adUnitId;
        this.sessionId = sessionId;
        this.response = response;
        this.source = source;
        this.position = position;
        this.total = total;
        // Looked up once, so the event keeps the cycle data as it was at construction even if the
        // registry changes later.
        final RequestCycleSource config = ConfigRegistry.getInstance().getConfig(adUnitId);
        if (config != null) {
            final AdData adData = config.getAdData();
            this.tagName = adData != null ? adData.getAdId() : null;
            this.tagTrackers = adData == null ? Collections.emptyList() : adData.getPlacementKeys();
            this.settings = config.getState();
        } else {
            this.tagName = null;
            this.tagTrackers = Collections.emptyList();
            this.settings = null;
        }
        this.timestamp = System.currentTimeMillis();
    }

    @Override
    public VastEventType getEventType() {
        // Not final; returns null unless a subclass overrides it.
        return null;
    }

    @Override
    public final Tags$GetNativeTagResponse getTagResponse() {
        return response;
    }

    @Override
    public final PlacementContext2 getPlacementContext() {
        return response == null ? PlacementContext2.PlacementContextUnknown : response.getTrackingConfig().getPlacementContext();
    }

    @Override
    public final URI getDestinationUri() {
        return source == null ? null : source.getUri();
    }

    @Override
    public final Collection<PlacementKey> getTrackers() {
        return tagTrackers;
    }

    @Override
    public final long getDurationMillis() {
        return timestamp;
    }

    @Override
    public final EncodingMode getFormat() {
        // With a response, the tag config's unknown-macros setting chooses the encoding.
        return response == null ? EncodingMode.ENCODE : EncodingMode.fromMacros(response.getTag().getConfig().getUnknownMacros());
    }

    @Override
    public final int getDurationSeconds() {
        return position;
    }

    @Override
    public final String getAdId() {
        return adUnitId;
    }

    @Override
    public final int getSkipOffset() {
        return 0;
    }

    @Override
    public final Map<String, String> getHeaders() {
        return response == null ? null : response.getTag().getConfig().getHeaderOverridesMap();
    }

    @Override
    public final String getTitle() {
        return tagName;
    }

    @Override
    public final String getClickUrl() {
        return sessionId;
    }

    @Override
    public final AdRequestState getSettings() {
        return settings;
    }

    @Override
    public void addEvent(Models$NativeEvent.NativeEventBuilder eventBuilder) {
        // Each group is set only when its source is present, so absent values leave the builder's
        // own defaults in place.
        if (adUnitId != null) {
            eventBuilder.setPlacementId(adUnitId);
        }
        if (sessionId != null) {
            eventBuilder.setClientRequestCycleId(sessionId);
        }
        // All five tag fields come from the one response, so they always describe the same tag.
        if (response != null) {
            eventBuilder.setTagId(response.getTag().getId());
            eventBuilder.setTagRequestId(response.getTagRequestId());
            eventBuilder.setPlacementGroupId(response.getPlacementGroupId());
            eventBuilder.setAdType(response.getTag().getAdType());
            eventBuilder.setReportingShouldSample(response.getReportingShouldSample());
        }
        if (source != null) {
            eventBuilder.setMediaFileType(source.getMimeType());
        }
        if (total > 0) {
            eventBuilder.setCreativeDuration(total);
        }
        if (settings != null) {
            eventBuilder.setConsentIabtcf(settings.getPlacementId());
            eventBuilder.setGdpr(settings.isAvailable());
        }
    }
}
