/*
 * A tracking event for a click on an ad icon, built from the same placement, tag and ad data as
 * other TrackingEvents. It reports the iconClick type, marks the native event with that type's
 * name, and uses the icon's click trackers as the URLs to ping.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;

public final class IconClickEvent extends TrackingEvent {
    public final Icon icon;

    public IconClickEvent(String placementId, String placementType, Tags$GetNativeTagResponse tag, Icon icon, AdTagInfo adInfo, int creationIndex, int rank) {
        super(placementId, placementType, tag, adInfo, creationIndex, rank);
        this.icon = icon;
    }


    @Override
    public final VastEventType getEventType() {
        return VastEventType.iconClick;
    }

    @Override
    public final void addEvent(Models$NativeEvent.NativeEventBuilder nativeEventBuilder) {
        super.addEvent(nativeEventBuilder);
        // The base fills the shared fields first; only the klass field is then set to
        // ErrorLogUtil's name for iconClick.
        nativeEventBuilder.setKlass(ErrorLogUtil.toVastErrorName(VastEventType.iconClick));
    }

    @Override
    public final Collection<String> getImpressionUrls() {
        // Ping URLs come from the icon itself, not from the ad's impression list.
        return this.icon.getClickTrackers();
    }


    @Override
    public final String toString() {
        return IconClickEvent.class.getSimpleName() +
                " icon click: " + this.icon.getProgram();
    }
}
