/*
 * Exception for a failed ad request: it reports error code 1, passes 900 to its TagResult base and
 * carries no tag response.
 */
package com.zalnenor.android.min;

public final class AdRequestException extends TagResult {
    public AdRequestException(String msg, Throwable cause, String placementId, String adId) {
        super(msg, cause, placementId, adId, null, null, 900);
    }

    @Override
    public final int getErrorCode() {
        return 1;
    }
}
