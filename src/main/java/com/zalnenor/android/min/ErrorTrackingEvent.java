/*
 * Base for tracking events that carry a failure. The constructor passes zero for TrackingEvent's
 * last two arguments. addEvent lets the parent fill the builder before ErrorLogUtil adds the error
 * and its reason.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

public abstract class ErrorTrackingEvent extends TrackingEvent {
    public final Throwable error;
    public final ErrorReason errorTracker;

    public ErrorTrackingEvent(String placementId, String requestId,
                              Tags$GetNativeTagResponse response,
                              AdTagInfo tagInfo, Throwable error,
                              ErrorReason errorTracker) {
        super(placementId, requestId, response, tagInfo, 0, 0);
        this.error = error;
        this.errorTracker = errorTracker;
    }

    @Override
    public void addEvent(Models$NativeEvent.NativeEventBuilder builder) {
        super.addEvent(builder);
        ErrorLogUtil.logError(builder, error, errorTracker);
    }
}
