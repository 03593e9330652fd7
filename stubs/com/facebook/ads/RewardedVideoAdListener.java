// Stand-in for Meta Audience Network's RewardedVideoAdListener, outside ad SDK.
package com.facebook.ads;

public interface RewardedVideoAdListener extends AdListener {
    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
