/*
 * Fixed set of playback milestones and actions passed to VideoEventTracker.onVideoEvent.
 */
package com.tappx.image;

/**
 * Playback events of a video ad that are reported to listeners and to measurement.
 */
public enum VideoEvent {
    FIRST_QUARTILE, MIDPOINT, THIRD_QUARTILE, COMPLETE, SKIPPED, AD_CLICK, ERROR
}
