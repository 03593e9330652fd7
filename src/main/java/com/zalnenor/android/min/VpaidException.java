/*
 * Turns a VPAID failure into a TagResult that carries the placement, request and tag response,
 * passing the message on with "VPAID error: " in front. Whatever the message, the reason is always
 * media playback failure and the code is always 4.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

/**
 * A VPAID creative or its bridge reported an error.
 */
public final class VpaidException extends TagResult {

    public VpaidException(String message, String placementId, String requestId, Tags$GetNativeTagResponse tagResponse) {
        // 901: the VAST error code for a general VPAID error
        super("VPAID error: " + message, null, placementId, requestId, tagResponse, null, 901);
    }

    @Override
    public final ErrorReason getErrorReason() {
        return ErrorReason.ErrorReasonMediaPlaybackFailed;
    }

    @Override
    public final int getErrorCode() {
        return 4;
    }
}
