/*
 * An immutable holder; callers must check getCreative for null before showing anything.
 */
package com.tappx.image;

/**
 * A loaded ad; its creative is null when the response had nothing to show.
 */
public class LoadedAd {
    private final AdCreative creative;

    public LoadedAd(AdCreative creative) {
        this.creative = creative;
    }

    public AdCreative getCreative() {
        return creative;
    }
}
