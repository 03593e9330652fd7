/*
 * A RewardedAdApi with no ad behind it: every load ends in failure, and show and destroy have
 * nothing to act on.
 */
package com.tappx.image;

import android.app.Activity;

/**
 * The fallback when no rewarded ad can be made: its load fails at once.
 */
public class DefaultRewardedAd implements RewardedAdApi {
    @Override
    public void load(Activity activity, String adUnitId, RewardedListener listener) {
        // Called synchronously inside load, so the listener hears the failure before load returns;
        // a null listener throws here.
        listener.onAdLoadFailed(this);
    }

    @Override
    public void show() {
    }

    @Override
    public void destroy() {
    }
}
