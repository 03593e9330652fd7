package com.zalnenor.android;

import android.content.Context;

/**
 * Interface definition to allow showing an interstitial ad.
 * This interface is returned in the {@link InterstitialAdRequestListener#onAdLoaded(InterstitialAdPresenter)} callback.
 */
public interface InterstitialAdPresenter {

    /**
     * Shows the interstitial ad.
     *
     * @param context the {@link Context} to show the ad in
     * @param playbackListener the {@link InterstitialAdPlaybackListener} that is called back
     */
    void show(Context context, InterstitialAdPlaybackListener playbackListener);

    /**
     * Shows the interstitial ad.
     *
     * @param context the {@link Context} to show the ad in
     * @param playbackListener the {@link InterstitialAdPlaybackListener} that is called back
     * @param skippable whether the interstitial ad can be skipped
     */
    void show(Context context, InterstitialAdPlaybackListener playbackListener, boolean skippable);
}
