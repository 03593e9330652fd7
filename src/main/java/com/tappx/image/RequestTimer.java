/*
 * Fixed at 10000 ms, ten seconds, for every request.
 */
package com.tappx.image;

/**
 * How long the request manager waits for the ad server, in milliseconds.
 */
public class RequestTimer {
    public int getTimeoutMillis() {
        return 10000;
    }
}
