/*
 * In the load paths of the ad classes here, failures are reported as UNSPECIFIED; DEVELOPER_ERROR
 * is not used by them.
 */
package com.tappx.sdk.android;

/**
 * Why an ad failed to load.
 */
public enum TappxAdError {
    DEVELOPER_ERROR, UNSPECIFIED
}
