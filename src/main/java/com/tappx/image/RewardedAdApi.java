/*
 * Every listener callback receives the ad it concerns, so a single listener can tell apart several
 * ads loaded through it.
 */
package com.tappx.image;

import android.app.Activity;

/**
 * A rewarded ad of a provider: loaded for an ad unit, shown, destroyed; its listener hears each
 * step with the ad it concerns.
 */
public interface RewardedAdApi {
    void load(Activity activity, String adUnitId, RewardedListener listener);

    void show();

    void destroy();

    interface RewardedListener {
        void onAdReady(RewardedAdApi ad);

        void onAdLoadFailed(RewardedAdApi ad);

        void onAdClicked(RewardedAdApi ad);

        void onAdDismissed(RewardedAdApi ad);

        void onAdShowFailed(RewardedAdApi ad);

        void onUserEarnedReward(RewardedAdApi ad);
    }
}
