package com.zalnenor.android.min;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collections;

/**
 * Exception thrown when a required verification fails.
 * @hide
 */
public final class VerificationFailure extends TagResult {

    /**
     * creates a VerificationFailure exception
     * @param error the inner verification failure exception
     */
    public VerificationFailure(VerificationException error, String netCode, String reqId, Tags$GetNativeTagResponse request) {
        // Message and cause come from the wrapped exception, not from the exception itself. There
        // are no error tracking URLs, and the VAST code is 410.
        super(error.getMessage(), error.getCause(), netCode, reqId, request, Collections.emptyList(), 410);
    }

    @Override
    public final ErrorReason getErrorReason() {
        return ErrorReason.ErrorReasonRequiredVerificationFailed;
    }

    @Override
    public final int getErrorCode() {
        // This error code is fixed at 3, separate from the VAST code 410.
        return 3;
    }
}
