/*
 * Result for a resume timeout with a fixed message, code 304 and error code 3. A new
 * RuntimeException is passed as its throwable, capturing the stack at creation.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;

public final class ResumeTimeoutException extends TagResult {

    public ResumeTimeoutException(String sessionId, String adId, Tags$GetNativeTagResponse trackingInfo, Collection<String> failedURls) {
        super("resume timeout reached", new RuntimeException(), sessionId, adId, trackingInfo, failedURls, 304);
    }

    @Override
    public final int getErrorCode() {
        return 3;
    }
}
