/*
 * Callbacks a plain video ad sends: the close, the end of playback and playback errors.
 */
package com.tappx.image;

/**
 * Hears what becomes of a plain video ad.
 */
public interface VideoAdListener {
    /**
     * The user closed the ad.
     */
    void onFinish();

    void onVideoComplete(boolean played);

    void onVideoError(boolean fatal);
}
