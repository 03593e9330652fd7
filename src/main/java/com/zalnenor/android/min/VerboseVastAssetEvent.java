/*
 * Tracking event for a single VAST asset request, carrying the asset's original and resolved URLs
 * and extra parameters that are sent as HTTP headers.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.net.URI;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

@SuppressWarnings("WeakerAccess")
public final class VerboseVastAssetEvent extends TrackingEvent {

    public final String vastAssetId;
    public final URI assetUri;
    public final Map<String, String> extraParams;

    public VerboseVastAssetEvent(String placementId, String contentId, Tags$GetNativeTagResponse tag, Map<String, String> extraParams, AdTagInfo tagInfo) {
        // The two trailing numeric arguments are passed as zero; tagInfo must be non-null because
        // both URL fields are read from it.
        super(placementId, contentId, tag, tagInfo, 0, 0);
        this.extraParams = extraParams;
        this.vastAssetId = tagInfo.getOriginalUrl();
        assetUri = tagInfo.getUri();
    }

    @Override
    public final void addEvent(Models$NativeEvent.NativeEventBuilder eventBuilder) {
        // The base fields are added first, so the class set next replaces any class the base event
        // set.
        super.addEvent(eventBuilder);
        eventBuilder.setKlass("verbose_vast_asset_request");
        eventBuilder.setOriginalUrl(vastAssetId);
        eventBuilder.setUrl(assetUri.toString());
        eventBuilder.putAllHttpHeaders(HeaderMaps.toProtoMap(extraParams));
    }

    @Override
    public final Collection<String> getImpressionUrls() {
        return Collections.emptyList();
    }
}
