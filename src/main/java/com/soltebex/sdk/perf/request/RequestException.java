/*
 * Checked exception for a request that failed, carrying a message and, where there is one, the
 * underlying cause.
 */
package com.soltebex.sdk.perf.request;

/**
 * A request to the ad server (or a URL an ad names) that failed or got no usable answer.
 */
public class RequestException extends Exception {

    public RequestException(String message) {
        super(message);
    }

    public RequestException(String message, Throwable cause) {
        super(message, cause);
    }
}
