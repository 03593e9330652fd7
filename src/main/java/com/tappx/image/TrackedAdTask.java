/*
 * Factory for a chain task that adds the request manager to SimpleAdTask's factory; it inherits
 * that factory's refusal of every ad and its null create.
 */
package com.tappx.image;

/**
 * Ad task of AdChainFactory's chain, with the tracker and the request manager. The tree names it
 * only by its factory's constructor and names no ad data that it runs, so its factory, like
 * SimpleAdTask's, takes no ad and makes no task.
 */
public class TrackedAdTask {

    public static class Factory extends SimpleAdTask.Factory {
        private final AdRequestHandler requestManager;

        public Factory(TrackingRequestSender tracker, AdRequestHandler requestManager) {
            super(tracker);
            this.requestManager = requestManager;
        }
    }
}
