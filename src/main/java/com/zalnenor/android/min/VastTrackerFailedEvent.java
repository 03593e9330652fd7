/*
 * An error tracking event recording that a VAST tracker failed. When serialized it uses the class
 * verbose_vast_tracker_failed, adds the tracker group and name, and gives no impression URLs.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;
import java.util.Collections;

public final class VastTrackerFailedEvent extends ErrorTrackingEvent {
    public final String trackerGroup;
    public final String trackerName;

    public VastTrackerFailedEvent(String contentTagId, String requestEventId,
                                  Tags$GetNativeTagResponse adTagResponse,
                                  Throwable cause,
                                  ErrorReason reason,
                                  String trackerName,
                                  String trackerGroup
    ) {
        // The cause and reason are passed to ErrorTrackingEvent, and the fourth argument is null.
        super(contentTagId, requestEventId, adTagResponse, null, cause, reason);

        this.trackerName = trackerName;
        this.trackerGroup = trackerGroup;
    }

    @Override
    public final void addEvent(Models$NativeEvent.NativeEventBuilder nativeEvent) {
        super.addEvent(nativeEvent);

        nativeEvent.setKlass("verbose_vast_tracker_failed");
        nativeEvent.setTrackerKlass(this.trackerGroup);
        // The tracker name goes into the original URL field, not the URL field.
        nativeEvent.setOriginalUrl(this.trackerName);
    }

    @Override
    public final Collection<String> getImpressionUrls() {
        return Collections.emptyList();
    }
}
