/*
 * A NativeAdView subclass that also keeps the Context it was built with in its own field.
 */
package com.soltebex.sdk.appsfire.view;

import android.content.Context;

import com.soltebex.sdk.perf.request.MNGRequestAdResponse;

/**
 * Adds no behavior over NativeAdView. Its loadAd only passes the call on.
 */
public class DefaultNativeAdView extends NativeAdView {
    Context context2;
    public DefaultNativeAdView(Context context, ImpressionManagerListener impressionManagerListener, MNGRequestAdResponse native_) {
        super(context, impressionManagerListener, native_);
        // Assigned only after the parent constructor has run, since Java requires the super call
        // first.
        this.context2 = context;
    }

    @Override
    public void loadAd(String iconUrl, String screenshotUrl, int width, int height) {
        super.loadAd(iconUrl, screenshotUrl, width, height);
    }
}
