package com.tappx.image;

/**
 * Receives the ad response once a request has completed.
 */
public interface ResultCallback2 extends TrackingSender {
    void onResult(AdResponse2 type);
}
