/*
 * MngPerfAdapter forwards each callback to its own rewardedVideo method, but a load whose answer
 * carries a won bid goes to the perf listener instead.
 */
package com.soltebex.listener;

import com.soltebex.models.MAdvertiseVideoReward;

/**
 * Rewarded video events.
 */
public interface MAdvertiseRewardedVideoListener {

    void onRewardedVideoLoaded();

    void onRewardedVideoError(Exception exception);

    void onRewardedVideoAppeared();

    void onRewardedVideoClicked();

    void onRewardedVideoClosed();

    void onUserRewardEarned(MAdvertiseVideoReward reward);
}
