// Stand-in for the SmartAdServer display SDK's SASAdElement (a loaded ad), outside ad SDK.
package com.smartadserver.android.library.model;

public class SASAdElement {
    private final SASAdPlacement placement;

    public SASAdElement(SASAdPlacement placement) {
        this.placement = placement;
    }

    public SASAdPlacement getPlacement() { return placement; }

    /** The ad server's answer, here the placement it was for. */
    public String getAdResponseString() {
        return placement == null ? "" : placement.getSiteId() + "/" + placement.getPageId() + "/" + placement.getFormatId();
    }

    /** Height in dp of the creative in portrait; 0 when unknown. */
    public int getPortraitHeight() { return 0; }

    /** Height in dp of the creative in landscape; 0 when unknown. */
    public int getLandscapeHeight() { return 0; }
}
