/*
 * Error event for a click-through URL that failed; it adds its own class name and the URL to the
 * native event and reports no impression URLs.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;
import java.util.Collections;

/**
 * Sampled report of a click-through URL that could not be resolved, carrying the URL.
 */
public final class ClickUrlError extends ErrorTrackingEvent {
    public final String clickUrl;

    public ClickUrlError(String placementId, String requestId, Tags$GetNativeTagResponse response,
                         Exception error, String clickUrl) {
        // The null argument and ErrorReasonUnknown are fixed here, so every such event carries the
        // same reason.
        super(placementId, requestId, response, null, error, ErrorReason.ErrorReasonUnknown);
        this.clickUrl = clickUrl;
    }

    @Override
    public final void addEvent(Models$NativeEvent.NativeEventBuilder eventBuilder) {
        // The base fields are written first, so the class name set afterwards replaces any class
        // name the base wrote.
        super.addEvent(eventBuilder);
        eventBuilder.setKlass("verbose_click_url_failed");
        eventBuilder.setOriginalUrl(clickUrl);
    }

    @Override
    public final Collection<String> getImpressionUrls() {
        return Collections.emptyList();
    }
}
