/*
 * Callbacks that tell a banner controller's listener when its ad has loaded or been dismissed.
 */
package com.soltebex.sdk.appsfire.listener;

import com.soltebex.sdk.appsfire.BannerAdController;

public interface AdStateListener {


    public void onAdLoaded(BannerAdController adview);

    public void onAdDismissed(BannerAdController adview);
}
