package com.tappx.image;

/**
 * Ad task of ServiceLocator3's chain, with the tracker and the request manager. The tree names it
 * only by its factory's constructor and names no ad data that it runs, so its factory takes no ad
 * and makes no task.
 */
public class TrackedAdTask {

    public static class Factory implements AdViewConfig.AdapterFactory {
        private final ResultCallback2 tracker;
        private final AdRequestHandler requestManager;

        public Factory(ResultCallback2 tracker, AdRequestHandler requestManager) {
            this.tracker = tracker;
            this.requestManager = requestManager;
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
