/*
 * Format sent with each load; TappxBanner maps its AdSize onto the three banner constants.
 */
package com.tappx.sdk.android;

/**
 * Kinds of ad the SDK requests: the three banner sizes, interstitial and rewarded video.
 */
public enum AdFormat {
    BANNER_50, BANNER_90, MRECT, INTERSTITIAL, REWARDED
}
