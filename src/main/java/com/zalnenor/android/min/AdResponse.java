/*
 * Exposes the data of one selected ad: its placement, tag response, event type, landing URI,
 * trackers, durations in milliseconds and seconds, format, impression URLs, id, skip offset,
 * headers, title, click URL and settings. The only mutating call, addEvent, takes a native event
 * builder.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.net.URI;
import java.util.Collection;
import java.util.Map;

public interface AdResponse {
  PlacementContext2 getPlacementContext();

  Tags$GetNativeTagResponse getTagResponse();

  VastEventType getEventType();

  URI getDestinationUri();

  Collection<PlacementKey> getTrackers();

  long getDurationMillis();

  EncodingMode getFormat();

  Collection<String> getImpressionUrls();

  int getDurationSeconds();

  String getAdId();

  int getSkipOffset();

  Map<String, String> getHeaders();

  String getTitle();

  String getClickUrl();

  AdRequestState getSettings();

  void addEvent(Models$NativeEvent.NativeEventBuilder ev);
}
