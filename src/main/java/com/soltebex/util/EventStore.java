/*
 * Holds no state of its own. syncEvents is synchronized on the singleton, so two syncs cannot post
 * the same stored list at once, and each call reads, posts and clears through a new LocalStorage.
 */
package com.soltebex.util;

import android.content.Context;

import com.soltebex.global.AdsConfig;

/**
 * Sends the session's pending events (LocalStorage) to the dispatcher's event endpoint and clears
 * them once it took them. Callers lock on the one instance while they rewrite the list.
 */
public class EventStore {

    private static final String TAG = "EventStore";
    private static final EventStore INSTANCE = new EventStore();

    public static EventStore getInstance() {
        return INSTANCE;
    }

    /**
     * Blocking: call it off the main thread. Events stay stored when the send fails.
     */
    public synchronized void syncEvents(Context context) {
        LocalStorage storage = new LocalStorage(context);
        String events = storage.getPendingEvents();
        // A count of 0 means an empty stored list, and -1 with empty text means nothing was ever
        // saved; in both cases there is nothing to post.
        if (storage.getPendingEventCount() == 0 || events.isEmpty()) {
            return;
        }
        try {
            HttpResponse response = HttpClient.post(AdsConfig.DispatcherUrls.eventUrl("session"), events, null);
            // Any 2xx status counts as taken, since 204 / 100 is 2. Saving "[]" also sets the
            // stored count to 0.
            if (response.getStatusCode() / 100 == 2) {
                storage.savePendingEvents("[]");
            } else {
                MNGLogger.d(TAG, "Events not taken: " + response.getStatusCode());
            }
        } catch (Exception e) {
            // Network and URL failures land here and leave the stored events for the next sync.
            MNGLogger.d(TAG, "Events not sent: " + e.getMessage());
        }
    }
}
