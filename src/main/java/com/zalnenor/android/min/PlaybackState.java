/*
 * Playback states IDLE, REQUESTING, WAITING and PLAYING, whose ordinals follow this declaration
 * order.
 */
package com.zalnenor.android.min;

public enum PlaybackState {
    IDLE,
    REQUESTING,
    WAITING,
    PLAYING
}
