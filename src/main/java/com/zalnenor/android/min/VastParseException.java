/*
 * Result for a failed VAST parse that keeps the VastException as its throwable and that
 * exception's VAST error code as its code, with error code 8.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.HashSet;

public final class VastParseException extends TagResult {

    /**
     * exception must be non-null because getVastErrorCode is called on it before the super
     * constructor runs.
     */
    public VastParseException(VastException exception, String sessionId, String adId, Tags$GetNativeTagResponse trackingInfo, HashSet<String> failedURls) {
        super("error parsing vast", exception, sessionId, adId, trackingInfo, failedURls, exception.getVastErrorCode());
    }

    @Override
    public final ErrorReason getErrorReason() {
        return ErrorReason.ErrorReasonVastParsingFailed;
    }

    @Override
    public final int getErrorCode() {
        return 8;
    }
}
