/*
 * A holder that can't be instantiated, for AdapterItem. AdapterItem's only field is a tracking
 * sender, final and set by its constructor.
 */
package com.tappx.image;

/**
 * Binds a plain ad adapter to its requester.
 */
public final class AdapterBinding {
    private AdapterBinding() {
    }

    /**
     * A plain adapter, reporting through its tracking sender.
     */
    public static class AdapterItem {
        private final TrackingRequestSender listener;

        public AdapterItem(TrackingRequestSender listener) {
            this.listener = listener;
        }
    }
}
