/*
 * Runs a repeating tick by reposting one Runnable on a Handler, guarded by a running flag that
 * start and stop switch.
 */
package com.tappx.image;

import android.os.Handler;

/**
 * Calls onTick on the handler's thread every interval between start and stop; start while running
 * restarts with the new interval.
 */
public abstract class PeriodicTask {
    private final Handler handler;
    private long intervalMillis;
    private boolean running;

    private final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // A tick that was already running or dequeued when stop cleared the flag ends here
            // without calling onTick.
            if (!running) {
                return;
            }
            onTick();
            // onTick may have stopped the task.
            if (running) {
                handler.postDelayed(this, intervalMillis);
            }
        }
    };

    public PeriodicTask(Handler handler) {
        this.handler = handler;
    }

    protected abstract void onTick();

    public void start(long intervalMillis) {
        // Stopping first removes any queued tick, so a restart never leaves two tick chains
        // running; the first tick then runs at once, not after one interval.
        stop();
        this.intervalMillis = intervalMillis;
        running = true;
        handler.post(tickRunnable);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tickRunnable);
    }

    public boolean isRunning() {
        return running;
    }
}
