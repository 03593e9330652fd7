package com.zalnenor.android.min;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.HashSet;

/**
 * Result for a no-fill outcome: it prefixes the message with "no fill: " and passes null as the
 * second base argument along with the fixed value 303. It reports the no-fill error reason and
 * error code 7. For example, the message "timeout" becomes "no fill: timeout".
 */
public final class NoFillError extends TagResult {
    public NoFillError(String adUnitId, String requestId, String message, Tags$GetNativeTagResponse adTag, HashSet bannedAdServers) {
        super(StringConcat.concat("no fill: ", message), null, adUnitId, requestId, adTag, bannedAdServers, 303);
    }

    @Override
    public final ErrorReason getErrorReason() {
        return ErrorReason.ErrorReasonNoFill;
    }

    @Override
    public final int getErrorCode() {
        return 7;
    }
}
