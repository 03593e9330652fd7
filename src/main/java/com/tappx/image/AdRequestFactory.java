/*
 * Passes its four arguments straight into a new ServerRequest. It keeps no state, so one instance
 * can build any number of requests.
 */
package com.tappx.image;

import com.tappx.sdk.android.AdRequest;

/**
 * Builds the ad server request of a placement key, placement and size.
 */
public class AdRequestFactory {
    public ServerRequest build(String placementId, Placement placement, String size, AdRequest request) {
        return new ServerRequest(placementId, placement, size, request);
    }
}
