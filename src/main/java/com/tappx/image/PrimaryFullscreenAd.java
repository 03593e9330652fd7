/*
 * On load, takes the markup for an ad unit from the memory cache and reports loaded or failed at
 * once. show starts FullscreenAdActivity with that markup and passes its shown, closed and clicked
 * events on to the listener.
 */
package com.tappx.image;

import android.app.Activity;

/**
 * The SDK's own full-screen ad: the markup the ad server gave for the ad unit, kept in the memory
 * cache, shown in {@link FullscreenAdActivity}. It needs nothing outside the SDK, so it is always
 * available.
 */
public class PrimaryFullscreenAd implements FullscreenAd {
    private Activity activity;
    private String markup;
    private FullscreenAdListener listener;

    public static boolean isAvailable() {
        return true;
    }

    @Override
    public void load(Activity activity, String adUnitId, FullscreenAdListener listener) {
        this.activity = activity;
        this.listener = listener;
        markup = ServiceLocator.getInstance(activity).getMemoryCache().take(adUnitId);
        // Missing markup fails the load synchronously, before load returns.
        if (markup == null) {
            listener.onFailed(this);
        } else {
            listener.onLoaded(this);
        }
    }

    @Override
    public void show() {
        if (markup == null) {
            return;
        }
        // Each forwarded event checks the listener first, so events that arrive after destroy are
        // dropped.
        FullscreenAdActivity.start(activity, markup, new FullscreenAdActivity.Events() {
            @Override
            public void onShown() {
                if (listener != null) {
                    listener.onShown(PrimaryFullscreenAd.this);
                }
            }

            @Override
            public void onClosed() {
                if (listener != null) {
                    listener.onClosed(PrimaryFullscreenAd.this);
                }
            }

            @Override
            public void onClicked() {
                if (listener != null) {
                    listener.onClicked(PrimaryFullscreenAd.this);
                }
            }
        });
        // Clearing markup makes the ad single-use: a second show does nothing until load fetches
        // markup again.
        markup = null;
    }

    @Override
    public void destroy() {
        listener = null;
        markup = null;
    }
}
