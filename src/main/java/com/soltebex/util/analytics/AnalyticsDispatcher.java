/*
 * Holds one shared dispatcher whose retry reads the stored analytics events, posts them as one
 * request body, and empties the store only when the server answers with a success status.
 */
package com.soltebex.util.analytics;

import android.content.Context;

import com.soltebex.global.AdsConfig;
import com.soltebex.util.HttpClient;
import com.soltebex.util.HttpResponse;
import com.soltebex.util.LocalStorage;
import com.soltebex.util.MNGLogger;

/**
 * Sends the stored analytics events to the dispatcher's analytics endpoint and clears them once it
 * took them. Callers lock on the one instance while they rewrite the list.
 */
public class AnalyticsDispatcher {

    private static final String TAG = "AnalyticsDispatcher";
    private static final AnalyticsDispatcher INSTANCE = new AnalyticsDispatcher();

    public static AnalyticsDispatcher getInstance() {
        return INSTANCE;
    }

    /**
     * Blocking: call it off the main thread. Events stay stored when the send fails.
     */
    public synchronized void retryPending(Context context) {
        LocalStorage storage = new LocalStorage(context);
        String events = storage.getAnalyticsEvents();
        // Both the count and the text are checked, and either being empty means there is nothing
        // to send, so no request is made.
        if (storage.getAnalyticsEventCount() == 0 || events.isEmpty()) {
            return;
        }
        try {
            HttpResponse response = HttpClient.post(AdsConfig.DispatcherUrls.eventUrl("analytics"), events, null);
            // Integer division keeps only the status class: 204 gives 2 and clears the store,
            // while 302 or 500 give 3 or 5 and leave the events for the next retry.
            if (response.getStatusCode() / 100 == 2) {
                storage.saveAnalyticsEvents("[]");
            } else {
                MNGLogger.d(TAG, "Analytics not taken: " + response.getStatusCode());
            }
        } catch (Exception e) {
            MNGLogger.d(TAG, "Analytics not sent: " + e.getMessage());
        }
    }
}
