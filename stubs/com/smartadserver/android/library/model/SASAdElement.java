// Stand-in for the SmartAdServer display SDK's SASAdElement (a loaded ad), outside ad SDK.
package com.smartadserver.android.library.model;

public class SASAdElement {
    private final SASAdPlacement placement;

    public SASAdElement(SASAdPlacement placement) {
        this.placement = placement;
    }

    public SASAdPlacement getPlacement() { return placement; }
}
