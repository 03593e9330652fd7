/*
 * A tracking sender that is also told of completed requests and given the stored ad configuration.
 */
package com.tappx.image;

/**
 * Receives the ad response once a request has completed.
 */
public interface TrackingRequestSender extends TrackingSender {
    void onResult(HttpRequestSpec type);

    /**
     * Takes the ad configuration the tracking requests are sent with.
     */
    void configure(StoredAdConfig config);
}
