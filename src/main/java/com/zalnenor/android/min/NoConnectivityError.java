/*
 * An error result for a missing internet connection. It wraps the causing exception with a fixed
 * message and the value 301, and reports error code 6.
 */
package com.zalnenor.android.min;

public final class NoConnectivityError extends TagResult {
    public NoConnectivityError(Throwable exception, String contentTagId, String requestEventId) {
        super("no connection to the internet", exception, contentTagId, requestEventId, null, null, 301);
    }

    @Override
    public final ErrorReason getErrorReason() {
        return ErrorReason.ErrorReasonNoConnectivity;
    }

    @Override
    public final int getErrorCode() {
        return 6;
    }

}
