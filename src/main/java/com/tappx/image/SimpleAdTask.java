/*
 * Gives AdChainFactory's chain a factory for its last task; the factory keeps the tracker it is
 * given, answers false for every ad and creates nothing.
 */
package com.tappx.image;

/**
 * Last ad task of AdChainFactory's chain, with the tracker. The tree names it only by its
 * factory's constructor and names no ad data that it runs, so its factory takes no ad and makes no
 * task.
 */
public class SimpleAdTask {

    public static class Factory implements AdViewConfig.AdapterFactory {
        private final TrackingRequestSender tracker;

        public Factory(TrackingRequestSender tracker) {
            this.tracker = tracker;
        }

        @Override
        public boolean supports(AdData data) {
            return false;
        }

        @Override
        public AdViewConfig create() {
            return null;
        }
    }
}
