/*
 * Wraps a VastException raised while fetching VAST into a TagResult carrying the placement, ad ID,
 * tag response and sampled keys. It passes 301 to its base and reports error code 5 with a network
 * reason, which NativeEventSender puts into failure events.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.HashSet;

/**
 * Thrown if an error occurs while requesting the VAST XML.
 */
public final class VastRequestException extends TagResult {
    public VastRequestException(
            VastException cause,
            String placementId,
            String adId,
            Tags$GetNativeTagResponse tagResponse,
            HashSet<String> sampledKeys) {
        super("error requesting VAST", cause, placementId, adId, tagResponse, sampledKeys, 301);
    }

    @Override
    public final int getErrorCode() {
        return 5;
    }

    @Override
    public final ErrorReason getErrorReason() {
        return ErrorReason.ErrorReasonNetwork;
    }
}
