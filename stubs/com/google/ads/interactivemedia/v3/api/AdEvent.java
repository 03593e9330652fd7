// Stand-in for the IMA SDK's AdEvent, outside ad SDK: an ad's playback event by its type, and the
// listener that receives them.
package com.google.ads.interactivemedia.v3.api;

public interface AdEvent {
    AdEventType getType();

    interface AdEventListener {
        void onAdEvent(AdEvent adEvent);
    }

    /**
     * Only some of the IMA SDK's event types; the real enum also has pause, resume, skip and
     * others.
     */
    enum AdEventType {
        LOADED,
        STARTED,
        FIRST_QUARTILE,
        CLICKED,
        MIDPOINT,
        THIRD_QUARTILE,
        COMPLETED,
        ALL_ADS_COMPLETED
    }
}
