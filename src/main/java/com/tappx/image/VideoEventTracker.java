/*
 * Tracker contract on top of ImpressionListener: start the session, report the duration once the
 * video starts, then report each VideoEvent.
 */
package com.tappx.image;

/**
 * Measurement of a video ad's playback.
 */
public interface VideoEventTracker extends ImpressionListener {
    void startTracking();

    void onVideoStarted(float duration);

    void onVideoEvent(VideoEvent event);
}
