/*
 * An ad exception carrying one error code, whose name also becomes the message, for example
 * "TRACK_ERROR".
 */
package com.tappx.image;

/**
 * Failure of a tracking request, with the code that says why.
 */
public class TrackError extends AdException {
    public enum ErrorCode {
        TRACK_ERROR
    }

    private final ErrorCode errorCode;

    public TrackError(ErrorCode errorCode) {
        super(errorCode.name());
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
