package com.zalnenor.android;

import android.graphics.drawable.Drawable;

/**
 * Settings applied to an ad view, such as the shutter image and the loading indicator.
 */
public interface AdViewConfig {
    /**
     * Sets the shutter {@link Drawable} of the ad view.
     *
     * @param drawable the desired {@link Drawable}
     */
    void setShutterDrawable(Drawable drawable);

    /**
     * Sets whether to show the loading indicator while fetching ads.
     *
     * @param showLoadingIndicator whether to show the loading indicator
     */
    void setShowLoadingIndicator(boolean showLoadingIndicator);
}
