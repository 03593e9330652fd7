/*
 * Only canShowEndcardOnly returns a value; the other two act on the provider's own state.
 */
package com.tappx.image;

/**
 * What a TickHandler drives: the progress shown each interval, and the endcard marked ready once
 * only the endcard is left to show.
 */
public interface RewardedAdsProvider {
    void syncProgress();

    boolean canShowEndcardOnly();

    void markEndcardReady();
}
