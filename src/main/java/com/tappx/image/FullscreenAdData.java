/*
 * An immutable pair of placement id and load timeout for one waterfall entry.
 */
package com.tappx.image;

/**
 * A full-screen ad of the waterfall: the placement id it is loaded for, and how long its load may
 * take (0 for the adapter's default).
 */
public class FullscreenAdData extends AdData {
    private final String placementId;
    private final long timeoutMillis;

    /**
     * Neither value is checked; a null id or a negative timeout is stored as given.
     */
    public FullscreenAdData(String placementId, long timeoutMillis) {
        this.placementId = placementId;
        this.timeoutMillis = timeoutMillis;
    }

    public String getPlacementId() {
        return placementId;
    }

    public long getTimeoutMillis() {
        return timeoutMillis;
    }
}
