/*
 * Names the messages a full-screen ad's activity sends back to the ad object that launched it.
 */
package com.soltebex.sdk.perf.util;

/**
 * What a full-screen ad's activity tells the ad object that launched it, sent as the "message"
 * extra of a local broadcast.
 */
public enum AdEvent {
    CLICKED,
    COMPLETED,
    ClOSED
}
