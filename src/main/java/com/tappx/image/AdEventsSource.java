package com.tappx.image;

/**
 * Source of ad events.
 */
public interface AdEventsSource {
    /**
     * Listener notified about the events of an ad.
     */
    interface AdEventsListener {
        /**
         * Callbacks carry no ad reference. onFailed carries no reason.
         */
        void onShown();

        void onClicked();

        void onClosed();

        void onFailed();

        void onCompleted();
    }
}
