/*
 * Implements every AdEventListener callback as an empty method, so it can be passed wherever a
 * listener is required and all ad events should be ignored, including both onAdContent overloads.
 */
package com.tappx.image;

import android.view.View;

public class NoOpListener implements AdEventListener {

    @Override
    public void onAdStarted() {
    }

    @Override
    public void onVolumeChanged(float volume) {
    }

    @Override
    public void onAdReady(View root, ObstructionType type) {
    }

    @Override
    public void onAdContent(VideoEvent adContent) {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdPaused() {
    }

    @Override
    public void onDurationKnown(float seconds) {
    }

    @Override
    public void onAdResumed() {
    }

    @Override
    public void onAdContent(AdContent content) {
    }

}
