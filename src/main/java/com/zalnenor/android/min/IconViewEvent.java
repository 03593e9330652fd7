/*
 * Tracking event for an icon view, whose impression URLs are the icon's view trackers.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;

public final class IconViewEvent extends TrackingEvent {

    public final Icon data;

    /**
     * The durations go to TrackingEvent unchanged; data must be non-null because getImpressionUrls
     * and toString dereference it.
     */
    public IconViewEvent(String adUnitId, String sessionId, Tags$GetNativeTagResponse response,
                  Icon data, AdTagInfo eventContext, int duration, int totalDuration) {
        super(adUnitId, sessionId, response, eventContext, duration, totalDuration);
        this.data = data;
    }

    @Override
    public final void addEvent(Models$NativeEvent.NativeEventBuilder eventBuilder) {
        // Called before klass is set, so if the base class also sets klass, the value set here
        // wins.
        super.addEvent(eventBuilder);
        // The class name is derived from getEventType, so it always reports iconView.
        eventBuilder.setKlass(ErrorLogUtil.toVastErrorName(getEventType()));
    }

    @Override
    public final Collection<String> getImpressionUrls() {
        return data.getViewTrackers();
    }

    @Override
    public final VastEventType getEventType() {
        return VastEventType.iconView;
    }

    @Override
    public final String toString() {
        return IconViewEvent.class.getSimpleName() + " icon view: " + data.getProgram();
    }
}
