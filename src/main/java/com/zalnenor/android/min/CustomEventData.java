/*
 * Carries one custom event reported for an ad request, together with its optional ad id, its
 * optional tag response and the time it was created. Most AdResponse queries get fixed or empty
 * answers. The real work is in addEvent, which copies the event's label and revenue onto an
 * outgoing event builder, and also the ad id and tag details when they are present.
 */
package com.zalnenor.android.min;

import com.zalnenor.android.CustomEvent;
import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.net.URI;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

/**
 * Event data for a custom event reported for an ad request state
 */
public final class CustomEventData implements AdResponse {

    public final AdRequestState requestState;
    public final CustomEvent customEvent;
    public final String adId;
    public final Tags$GetNativeTagResponse tagResponse;
    public final long createdAt;

    public CustomEventData(CustomEvent customEvent, String adId, Tags$GetNativeTagResponse response, AdRequestState state) {
        this.customEvent = customEvent;
        this.adId = adId;
        this.tagResponse = response;
        this.requestState = state;
        // Creation time, taken from the system clock in milliseconds.
        this.createdAt = System.currentTimeMillis();
    }

    @Override
    public String getAdId() {
        return adId;
    }

    @Override
    public void addEvent(Models$NativeEvent.NativeEventBuilder event) {
        // append the custom event tracking code to the event object
        // so this _can_ be tracked and referenced back to the event and its' tag
        event.setKlass("custom");
        event.setCustomLabel(customEvent.getLabel());
        // Revenue and its currency are written only when a currency is set; the revenue is cast to
        // int before it is written.
        if (customEvent.getCurrency() != null) {
            event.setCustomRevenue((int) customEvent.getRevenue());
            event.setCustomRevenueCurrency(customEvent.getCurrency());
        }

        // The placement id and the tag fields are each written only when their source is present,
        // so the builder keeps whatever it held before for any missing part.
        if (adId != null) {
            event.setPlacementId(adId);
        }

        if (tagResponse != null) {
            event.setAdType(tagResponse.getTag().getAdType());
            event.setTagId(tagResponse.getTag().getId());
            event.setTagRequestId(tagResponse.getTagRequestId());
            event.setPlacementGroupId(tagResponse.getPlacementGroupId());
            event.setReportingShouldSample(tagResponse.getReportingShouldSample());
        }
    }

    @Override
    public AdRequestState getSettings() {
        return requestState;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getClickUrl() {
        return null;
    }

    @Override
    public Tags$GetNativeTagResponse getTagResponse() {
        return tagResponse;
    }

    @Override
    public Collection<PlacementKey> getTrackers() {
        // Custom events carry no trackers, so this returns an empty list rather than null;
        // getImpressionUrls does the same.
        return Collections.emptyList();
    }

    @Override
    public VastEventType getEventType() {
        return null;
    }

    @Override
    public PlacementContext2 getPlacementContext() {
        // Without a tag response, the placement context is reported as unknown.
        return tagResponse == null ? PlacementContext2.PlacementContextUnknown : tagResponse.getTrackingConfig().getPlacementContext();
    }

    @Override
    public EncodingMode getFormat() {
        // Without a tag response, the encoding mode is ENCODE; otherwise it is derived from the
        // tag config's unknown-macros setting.
        return tagResponse == null ? EncodingMode.ENCODE : EncodingMode.fromMacros(tagResponse.getTag().getConfig().getUnknownMacros());
    }

    @Override
    public int getDurationSeconds() {
        return 0;
    }

    @Override
    public long getDurationMillis() {
        return createdAt;
    }

    @Override
    public int getSkipOffset() {
        return 900;
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }

    @Override
    public URI getDestinationUri() {
        return null;
    }

    @Override
    public Collection<String> getImpressionUrls() {
        return Collections.emptyList();
    }
}
