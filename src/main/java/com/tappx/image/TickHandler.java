/*
 * A PeriodicTask that, on each tick, syncs the rewarded provider's progress and then marks the end
 * card ready whenever the provider reports it can show it alone.
 */
package com.tappx.image;

import android.os.Handler;

public class TickHandler extends PeriodicTask {
    private final RewardedAdsProvider rewardedAdsProvider;

    public TickHandler(RewardedAdsProvider provider, Handler handler) {
        super(handler);
        this.rewardedAdsProvider = provider;
    }

    @Override
    protected void onTick() {
        rewardedAdsProvider.syncProgress();
        if (rewardedAdsProvider.canShowEndcardOnly()) {
            rewardedAdsProvider.markEndcardReady();
        }
    }
}
