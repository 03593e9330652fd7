package com.zalnenor.android.min;

/**
 * Common interface of the video players
 */


public interface VideoPlayer {

    /**
     * Implemented by each of the video players.
     */
    void start();

    void stop();

    void addListener(AudioModeController.AudioState state);

    void pause();

    void resume();

    int getCurrentPosition();

    int getDuration();

}
