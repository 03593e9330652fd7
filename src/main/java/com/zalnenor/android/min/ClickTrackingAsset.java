/*
 * Describes a click tracking event for a native ad. It keeps the ad data whose click-type
 * resources supply the URLs to report. It stamps the outgoing native event with the click event
 * name after the base class has filled in the shared fields.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * used to track clicks
 * @see VastEventType
 */
public final class ClickTrackingAsset extends TrackingEvent {

	/**
	 * Ad data whose click tracking resources become this event's impression URLs.
	 */
	public final AdData source;

	public ClickTrackingAsset(String placementId,
							  String groupId,
							  Tags$GetNativeTagResponse response,
							  AdData adData,
							  AdTagInfo selected,
							  int netCode,
							  int reqId) {
		super(placementId, groupId, response, selected, netCode, reqId);
		this.source = adData;
	}

	@Override
	public final void addEvent(Models$NativeEvent.NativeEventBuilder b) {
		super.addEvent(b);
		b.setKlass(ErrorLogUtil.toVastErrorName(VastEventType.click));
	}

	@Override
	public final Collection<String> getImpressionUrls() {
		// Looks up the click entry in the ad data's tracking events and maps each resource to its
		// URL, passing an empty list as the default for when there is no click entry.
		return Checks.mapOrDefault(source.getTrackingEvents().get(VastEventType.click),
				ClickTrackingAsset::extractUrls,
					Collections.emptyList());
	}

	/**
	 * Raw list types let this serve as a mapper over an untyped map value; the elements are cast
	 * to AdResource, so they must be AdResource instances when mapped.
	 */
	public static List extractUrls(List events) {
		return CollectionMapper.of((List<AdResource>) events)
				.map(AdResource::getUrl).items;
	}

	@Override
	public final VastEventType getEventType() {
		return VastEventType.click;
	}

	@Override
	public final String toString() {
		return ClickTrackingAsset.class.getSimpleName() + " clickthrough: " + adUnitId;
	}
}
