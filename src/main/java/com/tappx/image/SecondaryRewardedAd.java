/*
 * All behaviour comes from DefaultRewardedAd; only the static availability check is added.
 */
package com.tappx.image;

/**
 * A rewarded ad of a second provider; this build holds none, so it is never available.
 */
public class SecondaryRewardedAd extends DefaultRewardedAd {
    public static boolean isAvailable() {
        return false;
    }
}
