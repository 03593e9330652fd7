/*
 * Error record reported as an AdResponse and written into a NativeEvent builder by addEvent. The
 * constructor looks up the request cycle for adId in ConfigRegistry once and snapshots its title,
 * placement keys and state; with no entry these become null, an empty list and null. Several
 * getters return fields under other interface names: getAdId returns message, getClickUrl returns
 * adId, getDurationSeconds returns retries, getDurationMillis returns the creation time and
 * getSkipOffset returns code.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.net.URI;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

public final class ErrorEvent implements AdResponse {

    public final ErrorReason reason;
    public final Throwable throwable;
    public final String message;
    public final String adId;
    public final Tags$GetNativeTagResponse response;
    public final Collection<String> trackers;
    public final int code;
    public final AdTagInfo source;
    public final int retries;
    public AdRequestState verification;
    public final Collection<PlacementKey> tagTrackers;
    public final String tagName;
    public final long timestamp;

    public ErrorEvent(TagResult result, AdTagInfo source, int retries) {
        // Passes the TagResult itself as the throwable, its placement id as message and its
        // request id as adId.
        this(result.getErrorReason(), result, result.getPlacementId(), result.getRequestId(), result.getTagResponse(), result.getReasons(), result.getErrorCode(), source, retries);
    }

    public ErrorEvent(ErrorReason reason, Throwable throwable, String message, String adId, Tags$GetNativeTagResponse response, Collection<String> trackers, int code, AdTagInfo source, int retries) {
        this.reason = reason;
        this.throwable = throwable;
        this.message = message;
        this.adId = adId;
        this.response = response;
        this.trackers = trackers;
        this.code = code;
        this.source = source;
        this.retries = retries;
        // The registry is read only here, so later changes to that cycle are not seen;
        // verification alone is non-final and can be reassigned afterwards.
        final RequestCycleSource config = ConfigRegistry.getInstance().getConfig(adId);
        if (config != null) {
            final AdData adData = config.getAdData();
            // A cycle without ad data still counts as found, giving a null title and an empty
            // tracker list.
            this.tagName = adData != null ? adData.getAdId() : null;
            this.tagTrackers = adData == null ? Collections.emptyList() : adData.getPlacementKeys();
            this.verification = config.getState();
        } else {
            this.tagName = null;
            this.tagTrackers = Collections.emptyList();
            this.verification = null;
        }
        // Epoch milliseconds at construction, exposed through getDurationMillis.
        timestamp = System.currentTimeMillis();
    }

    @Override
    public final String toString() {
        return ErrorEvent.class.getSimpleName() + " " + reason + ": " + message;
    }

    @Override
    public final Collection<String> getImpressionUrls() {
        return trackers;
    }

    @Override
    public final Collection<PlacementKey> getTrackers() {
        return tagTrackers;
    }

    @Override
    public final Tags$GetNativeTagResponse getTagResponse() {
        return response;
    }

    @Override
    public final String getAdId() {
        return message;
    }

    @Override
    public final String getTitle() {
        return tagName;
    }

    @Override
    public final String getClickUrl() {
        return adId;
    }

    @Override
    public final EncodingMode getFormat() {
        // Without a response the encoding defaults to ENCODE; otherwise EncodingMode.fromMacros
        // derives it from the tag config's unknown macros.
        return response == null ? EncodingMode.ENCODE : EncodingMode.fromMacros(response.getTag().getConfig().getUnknownMacros());
    }

    @Override
    public final int getDurationSeconds() {
        return retries;
    }

    @Override
    public final long getDurationMillis() {
        return timestamp;
    }

    @Override
    public final int getSkipOffset() {
        return code;
    }

    @Override
    public final PlacementContext2 getPlacementContext() {
        // Without a response the context is PlacementContextUnknown rather than null.
        return response == null ? PlacementContext2.PlacementContextUnknown : response.getTrackingConfig().getPlacementContext();
    }

    @Override
    public final URI getDestinationUri() {
        return source == null ? null : source.getUri();
    }

    @Override
    public final AdRequestState getSettings() {
        return this.verification;
    }

    @Override
    public final Map<String, String> getHeaders() {
        // Null rather than an empty map when no response exists, so callers must check before
        // iterating.
        return response == null ? null : response.getTag().getConfig().getHeaderOverridesMap();
    }

    @Override
    public final VastEventType getEventType() {
        return VastEventType.error;
    }

    @Override
    public final void addEvent(Models$NativeEvent.NativeEventBuilder eventBuilder) {
        // Klass and the ErrorLogUtil error details are always written; every later field is set
        // only when its source is non-null, with message going to the placement id and adId to the
        // client request cycle id.
        eventBuilder.setKlass(ErrorLogUtil.toVastErrorName(getEventType()));
        ErrorLogUtil.logError(eventBuilder, throwable, reason);
        if (message != null) {
            eventBuilder.setPlacementId(message);
        }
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
        if (adId != null) {
            eventBuilder.setClientRequestCycleId(adId);
        }
        if (verification != null) {
            // verification's placement id is written as the consent string and isAvailable as the
            // gdpr flag.
            eventBuilder.setConsentIabtcf(verification.getPlacementId());
            eventBuilder.setGdpr(verification.isAvailable());
        }
    }
}
