package com.tappx.image;

/**
 * A loaded ad; its creative is null when the response had nothing to show.
 */
public class AdResponse3 {
    private final AdCreative creative;

    public AdResponse3(AdCreative creative) {
        this.creative = creative;
    }

    public AdCreative getCreative() {
        return creative;
    }
}
