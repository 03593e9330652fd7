/*
 * Picks, for each ad kind, the first implementation whose static availability check passes, in a
 * fixed order. When neither check passes, it falls back to the default class.
 */
package com.tappx.image;

public class ProviderFactory {
    public FullscreenAd createFullscreenAdProvider() {
        if (PrimaryFullscreenAd.isAvailable()) {
            return new PrimaryFullscreenAd();
        } else if (SecondaryFullscreenAd.isAvailable()) {
            return new SecondaryFullscreenAd();
        } else {
            return new DefaultFullscreenAd();
        }
    }

    public RewardedAdApi createNativeAdProvider() {
        if (AdMobRewardedAd.isSdkAvailable()) {
            return new AdMobRewardedAd();
        } else if (SecondaryRewardedAd.isAvailable()) {
            return new SecondaryRewardedAd();
        } else {
            return new DefaultRewardedAd();
        }
    }
}
