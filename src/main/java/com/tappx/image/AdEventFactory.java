/*
 * Takes the player view and its video URL and returns the listener that measures playback.
 */
package com.tappx.image;

import android.widget.VideoView;

/**
 * Makes the measurement listener of a video ad's player.
 */
public interface AdEventFactory {
    AdEventListener create(VideoView videoView, String url);
}
