/*
 * VastException whose VAST error code is the mutable statusCode field, which stays 302 unless a
 * caller changes it.
 */
package com.zalnenor.android.min;

public final class HttpStatusException extends VastException {
    public int statusCode = 302;

    public HttpStatusException(String message) {
        super(message);
    }

    @Override
    public final int getVastErrorCode() {
        return statusCode;
    }
}
