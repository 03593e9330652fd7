/*
 * The lifecycle contract is load with an activity and unit id, then show once loaded, then destroy
 * when done. Each callback names its ad, so one listener can serve several ads.
 */
package com.tappx.image;

import android.app.Activity;

/**
 * Fullscreen ad lifecycle; every listener callback passes back the ad it concerns.
 */
public interface FullscreenAd {
    void load(Activity activity, String adUnitId, FullscreenAdListener listener);
    void show();
    void destroy();

    interface FullscreenAdListener {
        void onLoaded(FullscreenAd ad);
        void onFailed(FullscreenAd ad);
        void onClosed(FullscreenAd ad);
        void onShown(FullscreenAd ad);
        void onClicked(FullscreenAd ad);
    }
}
