/*
 * Records whether a fullscreen placement told its listener it paused for an ad or resumed after
 * one; the have-ad and no-ad callbacks are ignored. Tests read the two flags after show and after
 * the ad is closed.
 */
package com.taltator.addapptr.internal.ad.fullscreens;

import com.taltator.addapptr.FullscreenPlacementListener;
import com.taltator.addapptr.Placement;

/**
 * Notes what a fullscreen placement tells its listener.
 */
class FullscreenListener implements FullscreenPlacementListener {
    boolean paused;
    boolean resumed;

    @Override
    public void onHaveAd(Placement placement) {
    }

    @Override
    public void onNoAd(Placement placement) {
    }

    @Override
    public void onPauseForAd(Placement placement) {
        paused = true;
    }

    @Override
    public void onResumeAfterAd(Placement placement) {
        resumed = true;
    }
}
