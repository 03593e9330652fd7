package com.tappx.image;

import com.tappx.sdk.android.AdRequest;

/**
 * Builds the ad server request of a placement key, placement and size.
 */
public class AdRequestFactory {
    public AdRequest2 build(String placementId, Placement placement, String size, AdRequest request) {
        return new AdRequest2(placementId, placement, size, request);
    }
}
