/*
 * Cannot be instantiated; it only holds LoaderItem, which pairs a TrackingRequestSender with a
 * MemoryCache, both stored as given.
 */
package com.tappx.image;

/**
 * Binds an ad loader that keeps its markup in the memory cache to its requester.
 */
public final class LoaderBinding {
    private LoaderBinding() {
    }

    /**
     * A loader, reporting through its tracking sender, with the cache it keeps markup in.
     */
    public static class LoaderItem {
        private final TrackingRequestSender listener;
        private final MemoryCache cache;

        /**
         * No null checks; both references are kept in final fields.
         */
        public LoaderItem(TrackingRequestSender listener, MemoryCache cache) {
            this.listener = listener;
            this.cache = cache;
        }
    }
}
