/*
 * Callbacks that report a banner view's load success, its load failure with the exception, and its
 * display.
 */
package com.soltebex.sdk.appsfire.listener;

import com.soltebex.sdk.appsfire.AppsfireBannerView;

public interface AdLoadListener {


    public void onAdLoaded(AppsfireBannerView adview);

    public void onLoadFailed(AppsfireBannerView adview, Exception e);

    public void onAdShown(AppsfireBannerView adview);
}
