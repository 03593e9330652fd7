/*
 * Rewarded video callbacks. Load failures carry UNSPECIFIED, start is reported by show(),
 * completion comes from the presenter's end card and close from its destruction.
 */
package com.tappx.sdk.android;

/**
 * Hears what becomes of a rewarded video.
 */
public interface TappxRewardedVideoListener {
    void onRewardedVideoLoaded(TappxRewardedVideo video);

    void onRewardedVideoLoadFailed(TappxRewardedVideo video, TappxAdError error);

    void onRewardedVideoStart(TappxRewardedVideo video);

    void onRewardedVideoPlaybackFailed(TappxRewardedVideo video);

    void onRewardedVideoClicked(TappxRewardedVideo video);

    void onRewardedVideoCompleted(TappxRewardedVideo video);

    void onRewardedVideoClosed(TappxRewardedVideo video);
}
