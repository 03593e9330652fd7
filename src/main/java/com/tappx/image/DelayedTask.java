/*
 * Posts a one-shot tick to a Handler after a delay clamped between minDelay and maxDelay. pause
 * adds the time since the last schedule to elapsed, and the next schedule waits only for the
 * unused part. stop, restart and a fired tick reset elapsed to zero. setEnabled(false) stops the
 * task and turns schedule and restart into no-ops until it is enabled again.
 */
package com.tappx.image;

import android.os.Handler;
import android.os.Looper;

public class DelayedTask {

    private final Runnable tickTask = new Runnable() {
        @Override
        public void run() {
            // Resets before notifying, so a schedule called from inside onTick waits the full
            // delay.
            elapsed = 0;
            if (listener != null) {
                listener.onTick();
            }
        }
    };
    private final Handler handler;
    private final long minDelay;
    private final long maxDelay;
    private final long defaultDelay;
    private long currentDelay;
    private long startedAt;
    private long elapsed;
    private boolean enabled = true;
    private TickListener listener;

    DelayedTask(Handler handler, long minDelay, long maxDelay, long defaultDelay) {
        this.handler = handler;
        this.minDelay = minDelay;
        this.maxDelay = maxDelay;
        this.defaultDelay = defaultDelay;
        setDelay(defaultDelay);
    }

    public DelayedTask(long minDelay, long maxDelay, long defaultDelay) {
        // Uses the main looper, so ticks and the listener run on the UI thread.
        this(new Handler(Looper.getMainLooper()), minDelay, maxDelay, defaultDelay);
    }

    public void pause() {
        cancel();
        elapsed += now() - startedAt;
    }

    public void schedule() {
        if (!enabled) {
            return;
        }

        long delay = currentDelay;
        // Example: with a 5000 ms delay, pausing after 2000 ms makes the next schedule post 3000
        // ms; if elapsed has reached the delay, the full delay is used.
        if (elapsed > 0 && elapsed < delay) {
            delay -= elapsed;
        }

        // Removes any pending tick first, so no more than one is queued.
        cancel();
        handler.postDelayed(tickTask, delay);
        startedAt = now();
    }

    public void restart() {
        if (!enabled) {
            return;
        }

        elapsed = 0;
        schedule();
    }

    public void stop() {
        pause();
        elapsed = 0;
    }

    public void setListener(TickListener listener) {
        this.listener = listener;
    }

    public void setDelay(long millis) {
        // Example: with a minimum of 1000 and a maximum of 10000, setDelay(500) stores 1000. A
        // tick already posted keeps its old delay.
        if (millis < minDelay) {
            millis = minDelay;
        }

        if (millis > maxDelay) {
            millis = maxDelay;
        }

        currentDelay = millis;
    }

    private void cancel() {
        handler.removeCallbacks(tickTask);
    }

    private long now() {
        return System.currentTimeMillis();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (!enabled) {
            stop();
        }
    }

    public void resetDelay() {
        setDelay(defaultDelay);
    }

    public interface TickListener {
        void onTick();
    }
}
