package com.tappx.image;

import android.app.Activity;

/**
 * Fullscreen ad lifecycle; every listener callback passes back the ad it concerns.
 */
public interface FullscreenAd2 {
    void load(Activity activity, String adUnitId, FullscreenAdListener listener);
    void show();
    void destroy();

    interface FullscreenAdListener {
        void onLoaded(FullscreenAd2 ad);
        void onFailed(FullscreenAd2 ad);
        void onClosed(FullscreenAd2 ad);
        void onShown(FullscreenAd2 ad);
        void onClicked(FullscreenAd2 ad);
    }
}
