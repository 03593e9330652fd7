package com.zalnenor.android.min;

/**
 * An ad that can be rendered.
 */
public interface RenderableAd {

    /**
     *
     * @return current ready state of ad.
     */
    boolean isReady();

    /**
     * Returns the playback state of the ad.
     *
     * @return PlaybackState information
     */
    PlaybackState getConfig();

}
