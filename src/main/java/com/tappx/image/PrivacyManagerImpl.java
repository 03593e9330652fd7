/*
 * Wraps the given ConsentManager, which it keeps unchanged for the life of the instance.
 */
package com.tappx.image;

import com.tappx.sdk.android.TappxPrivacyManager;

/**
 * The SDK's privacy manager over the consent manager.
 */
public class PrivacyManagerImpl implements TappxPrivacyManager {
    private final ConsentManager consentManager;

    public PrivacyManagerImpl(ConsentManager consentManager) {
        this.consentManager = consentManager;
    }
}
