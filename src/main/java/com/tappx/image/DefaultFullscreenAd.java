/*
 * A FullscreenAd that never loads. The listener's onFailed runs on the caller's thread before load
 * returns, and show and destroy do nothing.
 */
package com.tappx.image;

import android.app.Activity;

/**
 * The fallback when no full-screen ad can be made: its load fails at once.
 */
public class DefaultFullscreenAd implements FullscreenAd {
    @Override
    public void load(Activity activity, String adUnitId, FullscreenAdListener listener) {
        listener.onFailed(this);
    }

    @Override
    public void show() {
    }

    @Override
    public void destroy() {
    }
}
