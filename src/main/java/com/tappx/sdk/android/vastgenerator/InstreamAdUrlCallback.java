/*
 * Result callback for TappxVastGeneratorRequest.loadAd, which receives either the built URL or a
 * TappxAdError.
 */
package com.tappx.sdk.android.vastgenerator;

import com.tappx.sdk.android.TappxAdError;

/**
 * Hears the instream VAST URL once it is built, or why it could not be.
 */
public interface InstreamAdUrlCallback {
    void onInstreamAdUrlLoaded(String url);

    void onInstreamAdLoadFailed(TappxAdError error);
}
