// Stand-in for the SmartAdServer display SDK's SASBiddingAdResponse (a won header bid and its ad),
// outside ad SDK.
package com.smartadserver.android.library.headerbidding;

import com.smartadserver.android.library.model.SASAdPlacement;

public class SASBiddingAdResponse {
    private final SASAdPlacement placement;
    private final SASBiddingAdPrice biddingAdPrice;

    public SASBiddingAdResponse(SASAdPlacement placement, SASBiddingAdPrice biddingAdPrice) {
        this.placement = placement;
        this.biddingAdPrice = biddingAdPrice;
    }

    public SASAdPlacement getAdPlacement() { return placement; }

    public SASBiddingAdPrice getBiddingAdPrice() { return biddingAdPrice; }
}
