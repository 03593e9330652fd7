// Stand-in for the Mintegral SDK (com.mbridge.msdk.out): reward details handed over when an ad closes.
package com.mbridge.msdk.out;

public class RewardInfo {

    private final boolean completeView;
    private final String rewardName;
    private final String rewardAmount;

    /** An ad that grants no reward. */
    public RewardInfo() {
        this(false, null, null);
    }

    public RewardInfo(boolean completeView, String rewardName, String rewardAmount) {
        this.completeView = completeView;
        this.rewardName = rewardName;
        this.rewardAmount = rewardAmount;
    }

    public boolean isCompleteView() {
        return completeView;
    }

    public String getRewardName() {
        return rewardName;
    }

    public String getRewardAmount() {
        return rewardAmount;
    }
}
