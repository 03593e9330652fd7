/*
 * An error result for an invalid argument. It passes the two ids and the value 900 to TagResult
 * and reports error code 2.
 */
package com.zalnenor.android.min;

public final class InvalidArgumentError extends TagResult {

    public InvalidArgumentError(String contentTagId, String requestEventId) {
        super(contentTagId, null, requestEventId, null, null, null, 900);
    }

    @Override
    public final ErrorReason getErrorReason() {
        return ErrorReason.ErrorReasonInvalidArgument;
    }

    @Override
    public final int getErrorCode() {
        return 2;
    }

}
