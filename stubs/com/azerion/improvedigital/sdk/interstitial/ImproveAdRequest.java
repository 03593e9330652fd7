// Stand-in for Improve Digital's ImproveAdRequest (a fullscreen request for a placement), outside ad SDK.
package com.azerion.improvedigital.sdk.interstitial;

public class ImproveAdRequest {
    private final String placementId;
    private final boolean staticAd;

    private ImproveAdRequest(String placementId, boolean staticAd) {
        this.placementId = placementId;
        this.staticAd = staticAd;
    }

    public static ImproveAdRequest forStatic(String placementId) {
        return new ImproveAdRequest(placementId, true);
    }

    public static ImproveAdRequest forDynamic(String placementId) {
        return new ImproveAdRequest(placementId, false);
    }

    public String getPlacementId() {
        return placementId;
    }

    public boolean isStatic() {
        return staticAd;
    }
}
