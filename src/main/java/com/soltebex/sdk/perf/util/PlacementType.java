/*
 * The two MRAID placement types, each paired with the string the MRAID bridge reports.
 */
package com.soltebex.sdk.perf.util;

/**
 * Where an MRAID ad is placed, as MRAID's placementType reports it.
 */
public enum PlacementType {
    INLINE("inline"),
    INTERSTITIAL("interstitial");

    private final String value;

    PlacementType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
