// Stand-in for Smaato's RewardedRequestError, outside ad SDK.
package com.smaato.sdk.rewarded;

public class RewardedRequestError {
    private final RewardedError rewardedError;
    private final String adSpaceId;

    public RewardedRequestError(RewardedError rewardedError, String adSpaceId) {
        this.rewardedError = rewardedError;
        this.adSpaceId = adSpaceId;
    }

    public RewardedError getRewardedError() { return rewardedError; }

    public String getAdSpaceId() { return adSpaceId; }
}
