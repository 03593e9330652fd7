/*
 * A started service that, on each start command, runs one background thread. The thread first
 * posts the stored session events and then retries pending analytics, and finally stops the
 * service with that start's id. The static running flag is read through
 * MNGUtils.isMyServiceRunning, and it is cleared in a finally block so that an exception in either
 * step still resets it.
 */
package com.soltebex.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.soltebex.util.EventStore;
import com.soltebex.util.analytics.AnalyticsDispatcher;

/**
 * Sends the stored session events and analytics events on a background thread, then stops.
 */
public class MNGAnalyticsService extends Service {

    /**
     * Volatile because the worker thread writes it while other threads read it.
     */
    private static volatile boolean running;

    public static boolean isRunning() {
        return running;
    }

    /**
     * Marks the service as not running, e.g. when it could not be started.
     */
    public static void resetState() {
        running = false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // Set before the thread starts, so a check made right after the start command already sees
        // it running.
        running = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    EventStore.getInstance().syncEvents(MNGAnalyticsService.this);
                    AnalyticsDispatcher.getInstance().retryPending(MNGAnalyticsService.this);
                } finally {
                    running = false;
                    // Stopping with this start id ends the service only if no later start has
                    // arrived since.
                    stopSelf(startId);
                }
            }
        }, "MNGAnalyticsService").start();
        // The system does not restart the service if it is killed; the next caller has to start it
        // again.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
