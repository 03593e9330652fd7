/*
 * Immutable pair of strings, set once by the constructor without checks and returned unchanged by
 * the getters, null included.
 */
package com.melnoto.sdk.protocols;

/**
 * Tracking of a won bid that a DSP adapter renders: bidderName holds the click tracking URL and
 * bidderExtra the impression URL, its price macro already filled; either may be null.
 */
public class RTBBidderExtraInfo {
    private final String bidderName;
    private final String bidderExtra;

    public RTBBidderExtraInfo(String bidderName, String bidderExtra) {
        this.bidderName = bidderName;
        this.bidderExtra = bidderExtra;
    }

    public String getBidderName() {
        return bidderName;
    }

    public String getBidderExtra() {
        return bidderExtra;
    }
}
