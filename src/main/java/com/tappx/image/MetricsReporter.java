/*
 * register(Activity) must come first: it creates the ScreenStateMonitor and keeps the activity
 * that dispatch tracks with. The monitor's listener pauses or resumes the PausableRunQueue and
 * passes each change on to the registered Callbacks. runDeferred uses isBlocked to decide between
 * queueing an action and leaving it to the caller.
 */
package com.tappx.image;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows whether the user has the shown ad in front of them (the screen is on and unlocked) and
 * tells its callbacks of each change; while the screen is off, deferred actions wait and run once
 * the user is back. It also sends a step's tracking events.
 */
public class MetricsReporter {
    public interface Callback {
        void onForegroundChanged(boolean foreground);
    }

    /**
     * A raw list that callbacks are added to and never removed from; a callback registered twice
     * is called twice.
     */
    private final List callbacks = new ArrayList();
    private final PausableRunQueue deferred = new PausableRunQueue();
    /**
     * Null until register(Activity) runs, and while it is null isBlocked is false.
     */
    private ScreenStateMonitor monitor;
    private Activity activity;

    private final ScreenStateMonitor.ScreenStateListener screenListener = new ScreenStateMonitor.ScreenStateListener() {
        @Override
        public void onDeviceScreenStateChanged(boolean screenOn) {
            // The queue's state changes before the callbacks hear of it.
            if (screenOn) {
                deferred.resume();
            } else {
                deferred.pause();
            }
            // Iterates over a copy, so a callback may register another during the loop without a
            // ConcurrentModificationException.
            for (Object callback : new ArrayList(callbacks)) {
                ((Callback) callback).onForegroundChanged(screenOn);
            }
        }
    };

    public void register(Activity activity) {
        this.activity = activity;
        monitor = new ScreenStateMonitor(activity);
        monitor.addListener(screenListener);
    }

    public void register(Callback callback) {
        callbacks.add(callback);
    }

    public boolean isBlocked() {
        // Blocked only once a monitor exists and reports the screen off.
        return monitor != null && !monitor.isScreenOn();
    }

    /**
     * Returns true when the action was put off until the user is back; false when the caller runs
     * it now.
     */
    public boolean runDeferred(Runnable action) {
        // When not blocked, it returns false and queues nothing, so the caller must run the action
        // itself.
        if (!isBlocked()) {
            return false;
        }
        deferred.runOrQueue(action);
        return true;
    }

    public void dispatch(EventBatch events) {
        // A batch with a null list sends nothing; a null batch throws.
        if (events.getUrls() == null) {
            return;
        }
        for (Object url : events.getUrls()) {
            // activity is null if register(Activity) was never called.
            AdRenderer.track((String) url, null, 0, null, activity);
        }
    }
}
