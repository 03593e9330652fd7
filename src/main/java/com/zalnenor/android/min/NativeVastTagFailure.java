/*
 * Error tracking event for a failed VAST tag: it labels the event verbose_vast_tag_failed, adds
 * the tag as the original URL when present, and contributes no impression URLs.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;
import java.util.Collections;

public final class NativeVastTagFailure extends ErrorTrackingEvent {
  public final String vastTag;

  public NativeVastTagFailure(
          String unitId,
          String sessionId,
          Tags$GetNativeTagResponse impressionResponse,
          VastException exception,
          ErrorReason errorReason,
          String vastTag) {
    super(unitId, sessionId, impressionResponse, null, exception, errorReason);
    this.vastTag = vastTag;
  }

  @Override
  public final void addEvent(Models$NativeEvent.NativeEventBuilder eventBuilder) {
    super.addEvent(eventBuilder);
    eventBuilder.setKlass("verbose_vast_tag_failed");
    // A null tag leaves the original URL unset.
    if (this.vastTag != null) {
      eventBuilder.setOriginalUrl(this.vastTag);
    }
  }

  @Override
  public final Collection<String> getImpressionUrls() {
    return Collections.emptyList();
  }
}
