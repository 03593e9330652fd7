/*
 * Lists the tracking event kinds a VAST ad can report, from loading through quartiles and
 * interactions to errors and verification.
 */
package com.zalnenor.android.min;

/**
 * The VAST tracking event names; constants carry the exact names VAST documents use, so
 * {@link #valueOf(String)} reads a tracking element's event attribute directly.
 */
public enum VastEventType {
    loaded,
    impression,
    creativeView,
    start,
    firstQuartile,
    midpoint,
    thirdQuartile,
    complete,
    progress,
    mute,
    unmute,
    pause,
    resume,
    skip,
    close,
    collapse,
    acceptInvitation,
    click,
    iconClick,
    iconView,
    /**
     * Holds the URLs of the VAST root's Error elements as VastDocumentParser records them.
     */
    error,
    viewable,
    notViewable,
    timeSpentViewing,
    otherAdInteraction,
    verificationNotExecuted
}
