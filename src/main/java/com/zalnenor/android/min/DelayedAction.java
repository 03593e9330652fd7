package com.zalnenor.android.min;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs the given action once, on a new java.util.Timer thread, delay milliseconds after
 * construction.
 */
public final class DelayedAction {
    public final Runnable action;
    public final Timer timer;

    public DelayedAction(long delay, Runnable adRequester) {
        this.action = adRequester;
        this.timer = new Timer();
        // Scheduling starts in the constructor, so creating the object is enough to arm it;
        // java.util.Timer rejects a negative delay with IllegalArgumentException.
        this.timer.schedule(
                (new TimerTask() {
                    @Override
                    public final void run() {
                        DelayedAction.this.action.run();
                    }
                }),
                delay);
    }
}
