/*
 * Tracking event that reports a change in ad visibility. addEvent lets TrackingEvent fill the
 * builder first, then tags it as visibility_update with the visible flag. getImpressionUrls
 * returns an empty list, so this event carries no impression URLs.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;
import java.util.Collections;

public final class VisibilityUpdateEvent extends TrackingEvent {
    /**
     * Not final; whatever value it holds when addEvent runs is the one sent.
     */
    public boolean visible;

    public VisibilityUpdateEvent(String partner, String requestId,
                                 Tags$GetNativeTagResponse response,
                                 AdTagInfo tagInfo,
                                 int viewWidth, int adDuration, boolean visible) {
        super(partner, requestId, response, tagInfo, viewWidth, adDuration);
        this.visible = visible;
    }

    @Override
    public final void addEvent(Models$NativeEvent.NativeEventBuilder builder) {
        super.addEvent(builder);
        builder
                .setKlass("visibility_update")
                .setVisible(visible);
    }

    @Override
    public final Collection<String> getImpressionUrls() {
        return Collections.emptyList();
    }
}
