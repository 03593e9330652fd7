/*
 * Fills in the macros on the caller's thread, then queues each request on one static single-thread
 * executor shared by every instance, so trackers go out one at a time in the order given. Only the
 * response code is read. The connection is closed after every attempt, whether it succeeds or
 * fails.
 */
package com.tappx.image;

import android.content.Context;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends a video ad's tracking URLs (VAST trackers), off the main thread, with the VAST macros
 * [CONTENTPLAYHEAD] (the position, HH:MM:SS.mmm) and [ERRORCODE] filled in. A tracker that fails
 * is dropped.
 */
public class AdRenderer {
    /**
     * Static, so every renderer shares this one worker thread and its queue.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final StoredAdConfig configStore;

    public AdRenderer(StoredAdConfig configStore) {
        this.configStore = configStore;
    }

    public void trackAll(List urls, int position, String videoId, Context context) {
        for (Object url : urls) {
            // Every URL is sent with a null error code, so [ERRORCODE] becomes empty in each of
            // them.
            track((String) url, null, position, videoId, context);
        }
    }

    public static void track(String url, String errorCode, int position, String videoId, Context context) {
        if (url == null || url.isEmpty()) {
            return;
        }
        final String target = url
                .replace("[CONTENTPLAYHEAD]", playhead(position))
                .replace("[ERRORCODE]", errorCode != null ? errorCode : "");
        executor.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(target).openConnection();
                    // This call is what actually sends the request; opening a connection alone
                    // does not connect.
                    connection.getResponseCode();
                } catch (IOException | ClassCastException e) {
                    Logger.debug("Tracker not sent: " + target);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }

    private static String playhead(int position) {
        // Negative positions clamp to 0. For example, 3723456 ms gives 01:02:03.456:
        // 3723456/3600000 is 1, 3723456/60000%60 is 2, 3723456/1000%60 is 3, and 3723456%1000 is
        // 456. Hours don't wrap, so 100 hours prints as 100.
        int millis = Math.max(position, 0);
        return String.format(Locale.US, "%02d:%02d:%02d.%03d",
                millis / 3600000, millis / 60000 % 60, millis / 1000 % 60, millis % 1000);
    }
}
