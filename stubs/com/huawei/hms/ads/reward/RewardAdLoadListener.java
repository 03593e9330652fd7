// Stand-in for the Huawei Ads SDK (com.huawei.hms.ads.reward): the outcome of a rewarded ad load.
package com.huawei.hms.ads.reward;

public abstract class RewardAdLoadListener {
    public void onRewardedLoaded() {
    }

    public void onRewardAdFailedToLoad(int errorCode) {
    }
}
