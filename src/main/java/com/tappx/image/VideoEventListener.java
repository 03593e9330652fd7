/*
 * Adapts AdEventListener callbacks onto one VideoEventTracker, with one tracker call per player
 * event; volume, pause, resume and AdContent events are ignored.
 */
package com.tappx.image;

import android.view.View;

/**
 * A video ad's measurement listener: it hands the player's events to the video's measurement
 * session (start with the impression and duration, quartiles, clicks, skips, completion, the
 * controls over the video as friendly obstructions) and stops the session when the ad closes.
 */
public class VideoEventListener implements AdEventListener {
    private final VideoEventTracker tracker;

    public VideoEventListener(VideoEventTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onAdStarted() {
        // Tracking starts before the impression is recorded, in that order each time an ad starts.
        tracker.startTracking();
        tracker.recordImpression();
    }

    @Override
    public void onAdReady(View view, ObstructionType type) {
        tracker.addObstruction(view, type);
    }

    @Override
    public void onDurationKnown(float seconds) {
        tracker.onVideoStarted(seconds);
    }

    @Override
    public void onAdContent(VideoEvent content) {
        // Only this VideoEvent overload forwards anything; the AdContent overload below drops its
        // argument. Which one runs is decided by the argument's static type.
        tracker.onVideoEvent(content);
    }

    @Override
    public void onAdClosed() {
        tracker.stop();
    }

    /**
     * Volume, pause and resume never reach the tracker from this class.
     */
    @Override
    public void onVolumeChanged(float volume) {
    }

    @Override
    public void onAdPaused() {
    }

    @Override
    public void onAdResumed() {
    }

    @Override
    public void onAdContent(AdContent content) {
    }
}
