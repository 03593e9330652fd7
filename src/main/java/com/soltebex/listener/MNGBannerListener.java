/*
 * A load reports the banner view with its height in dp, and a resize reports the new frame.
 */
package com.soltebex.listener;

import android.view.View;

import com.soltebex.util.MNGFrame;

/**
 * Banner load results.
 */
public interface MNGBannerListener {

    void bannerDidLoad(View view, int preferredHeightDP);

    void bannerDidFail(Exception exception);

    void bannerResize(MNGFrame frame);
}
