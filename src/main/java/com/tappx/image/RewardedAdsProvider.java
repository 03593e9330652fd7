package com.tappx.image;

/**
 * What a TickHandler drives: a tick each interval, and expiry once the ad says it has expired.
 */
public interface RewardedAdsProvider {
    void tick();

    boolean hasExpired();

    void expire();
}
