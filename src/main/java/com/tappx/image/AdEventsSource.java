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
         * Callbacks carry no ad reference. onFailed carries no reason. A loader's listener
         * (OrientationAdLauncher's) hears loaded and ready, and no click or completion.
         */
        void onShown();

        default void onClicked() {
        }

        void onClosed();

        void onFailed();

        default void onCompleted() {
        }

        void onLoaded();

        void onReady();
    }
}
