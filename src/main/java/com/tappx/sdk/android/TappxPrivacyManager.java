package com.tappx.sdk.android;

/**
 * The SDK's privacy manager: the user's consent to the SDK's ads.
 */
public interface TappxPrivacyManager {
}
