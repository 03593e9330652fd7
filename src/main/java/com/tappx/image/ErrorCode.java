/*
 * Pairs each error constant with the integer that getCode returns.
 */
package com.tappx.image;

/**
 * VAST error codes a video ad reports to its error trackers (the [ERRORCODE] macro).
 */
public enum ErrorCode {
    /**
     * The only constant; getCode returns 400 for it.
     */
    GENERAL_LINEAR_ERROR(400);

    private final int code;

    ErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
