/*
 * Playback failure result whose message records both what and extra, and whose result code comes
 * from mapping extra.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;

public final class MediaPlaybackException extends TagResult {

    public MediaPlaybackException(int what, int extra, String sessionId, String adId, Tags$GetNativeTagResponse trackingInfo, Collection<String> failedURls) {
        // No cause throwable is attached, unlike the resume-timeout result.
        super(String.format("exception during media playback: %s, %s", what, extra), null, sessionId, adId, trackingInfo, failedURls, mapErrorCode(extra));
    }

    /**
     * Maps -1010 and -1007 to 405, -1004 to 401 and -110 to 402; any other value, such as 0, maps
     * to 400.
     */
    public static int mapErrorCode(int extra) {
        switch (extra) {
            case -1010:
            case -1007:
                return 405;
            case -1004:
                return 401;
            case -110:
                return 402;
            default:
                return 400;
        }
    }

    @Override
    public final ErrorReason getErrorReason() {
        return ErrorReason.ErrorReasonMediaPlaybackFailed;
    }

    @Override
    public final int getErrorCode() {
        return 3;
    }
}
