/*
 * Reports a rejected media asset as a verbose_vast_asset_failed native event carrying two URLs.
 * One constructor takes an AdTagInfo with its TagResult and reason. The other takes a MediaFile
 * and a message, wraps the message in an Exception with the Android-specific reason, and passes
 * null as the asset.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;
import java.util.Collections;

/**
 * {@see ErrorTrackingEvent}
 * handles media rejected events
 */
public final class MediaRejectedEvent extends ErrorTrackingEvent {

	public final String creativeId;
	public final String eventType;

	public MediaRejectedEvent(String networkId, String requestId, Tags$GetNativeTagResponse request, AdTagInfo asset, TagResult t, ErrorReason code) {
		super(networkId, requestId, request, asset, t, code);
		// creativeId holds the asset's original URL and eventType its URI text; addEvent writes
		// them to originalUrl and url.
		this.creativeId = asset.getOriginalUrl();
		this.eventType = asset.getUri().toString();
	}
	@Override
	public final void addEvent(Models$NativeEvent.NativeEventBuilder reuse) {
		super.addEvent(reuse);
		reuse.setKlass("verbose_vast_asset_failed");
		reuse.setOriginalUrl(creativeId);
		reuse.setUrl(eventType);
	}

	public MediaRejectedEvent(String s, String placement, Tags$GetNativeTagResponse tagResponse, MediaFile firstSimpleMediaFile, String e) {
		super(s,placement,tagResponse,null, new Exception(e), ErrorReason.ErrorReasonAndroidSpecific);
		this.creativeId = firstSimpleMediaFile.getUrl();
		// Both fields get the media file URL, since this constructor has no separate original URL.
		this.eventType = firstSimpleMediaFile.getUrl();
	}

	/**
	 * This event contributes no impression URLs.
	 */
	@Override
	public final Collection<String> getImpressionUrls() {
		return Collections.emptyList();
	}
}
