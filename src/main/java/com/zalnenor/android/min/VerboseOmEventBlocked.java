/*
 * Tracking event for a blocked verbose OM event. It passes null and two zeros to the base class,
 * lets the base fill the builder, then sets the class name and a tracker class derived from the
 * stored VastEventType. It reports no impression URLs.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;
import java.util.Collections;

public final class VerboseOmEventBlocked extends TrackingEvent {
  public final VastEventType omSession;

  public VerboseOmEventBlocked(
    final String adUnitId,
    final String placementId,
    final Tags$GetNativeTagResponse tag,
    final VastEventType omSession
  ) {
    super(
            adUnitId,
            placementId,
            tag,
            null,
            0,
            0
    );

    this.omSession = omSession;
  }

  @Override
  public final void addEvent(final Models$NativeEvent.NativeEventBuilder builder) {
    super.addEvent(builder);

    // Set after the base call, so these two values are the last written here.
    builder.setKlass("verbose_om_event_blocked");
    builder.setTrackerKlass(ErrorLogUtil.toVastErrorName(omSession));
  }

  @Override
  public final Collection<String> getImpressionUrls() {
    return Collections.emptyList();
  }
}
