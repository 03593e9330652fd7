/*
 * Exception for a placement blocked by missing user consent: fixed message, no cause, error code
 * 9.
 */
package com.zalnenor.android.min;

public final class NoConsentException extends TagResult {
    public NoConsentException(String placementId) {
        super("the user has not given consent to use SampleAds", null, placementId, null, null, null, 900);
    }

    @Override
    public final int getErrorCode() {
        return 9;
    }
}
