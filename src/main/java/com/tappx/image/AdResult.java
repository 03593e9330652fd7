/*
 * Pairs the loaded ad with its creative, both fixed at construction. Listener has a single
 * dispatch method that takes no arguments.
 */
package com.tappx.image;

/**
 * A loaded ad with its creative, and the listener told once it is ready.
 */
public class AdResult {
    public interface Listener {
        void dispatch();
    }

    private final LoadedAd response;
    private final AdCreative creative;
    private Listener listener;

    public AdResult(LoadedAd response, AdCreative creative) {
        this.response = response;
        this.creative = creative;
    }

    public AdCreative getCreative() {
        return creative;
    }

    public Listener getListener() {
        return listener;
    }
}
