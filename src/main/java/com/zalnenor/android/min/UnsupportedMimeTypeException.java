/*
 * Signals an unplayable media file as a TagResult with the playback-failed reason and error code
 * 4.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;

/**
 * The picked media file has a MIME type that no renderer plays.
 */
public final class UnsupportedMimeTypeException extends TagResult {

    public UnsupportedMimeTypeException(Exception cause, String mediaFile, String placementId, String requestId,
                                        Tags$GetNativeTagResponse tagResponse, Collection<String> errorUrls, int code) {
        // For a file "a.webm" the message reads "unsupported media file: a.webm".
        super("unsupported media file: " + mediaFile, cause, placementId, requestId, tagResponse, errorUrls, code);
    }

    @Override
    public final ErrorReason getErrorReason() {
        return ErrorReason.ErrorReasonMediaPlaybackFailed;
    }

    @Override
    public final int getErrorCode() {
        // Fixed for this type; the constructor's code argument goes only to TagResult.
        return 4;
    }
}
