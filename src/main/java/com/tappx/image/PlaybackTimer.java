/*
 * Time adds up in elapsed, plus a live span since startedAt that elapsed() counts only while
 * running, not paused and not finished. pause and finish fold the live span into elapsed; reset
 * and resume start a new span. One main-thread Runnable reposts itself every 100 ms and gives
 * listeners the total each time.
 */
package com.tappx.image;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

/**
 * Counts the time a step has been shown, paused while the ad is in the background, and tells its
 * listeners the total elapsed time every tick until it is finished.
 */
public class PlaybackTimer {
    private static final long TICK_MILLIS = 100L;

    public interface Listener {
        void onElapsed(long elapsed);
    }

    private final List listeners = new ArrayList();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long elapsed;
    private long startedAt;
    private boolean running;
    private boolean paused;
    private boolean finished;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running || paused || finished) {
                return;
            }
            long total = elapsed();
            // Iterating a copy lets a listener add listeners during its callback without a
            // ConcurrentModificationException.
            for (Object listener : new ArrayList(listeners)) {
                ((Listener) listener).onElapsed(total);
            }
            // Checked again because a listener may have paused or finished the timer during its
            // callback.
            if (running && !paused && !finished) {
                handler.postDelayed(this, TICK_MILLIS);
            }
        }
    };

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    /**
     * Sets the time already elapsed, as saved before the ad was recreated.
     */
    public void restore(long elapsedMillis) {
        // Takes effect from the next reset or resume, which start a new span on top of this value.
        elapsed = elapsedMillis;
    }

    /**
     * Starts counting from the elapsed time held now.
     */
    public void reset() {
        finished = false;
        running = true;
        // reset keeps elapsed, so after restore(5000) the first tick reports about 5000 and the
        // count goes up from there.
        startedAt = SystemClock.uptimeMillis();
        handler.removeCallbacks(tick);
        // While paused, only the span start is set; resume restarts the span and posts the tick.
        if (!paused) {
            handler.post(tick);
        }
    }

    public void pause() {
        if (running && !paused) {
            // Folds the live span only when one is active, so pausing twice does not count it
            // twice.
            elapsed = elapsed();
        }
        paused = true;
        handler.removeCallbacks(tick);
    }

    public void resume() {
        if (!paused) {
            return;
        }
        paused = false;
        startedAt = SystemClock.uptimeMillis();
        if (running && !finished) {
            handler.post(tick);
        }
    }

    public void finish() {
        elapsed = elapsed();
        finished = true;
        handler.removeCallbacks(tick);
    }

    public long elapsed() {
        if (!running || paused || finished) {
            return elapsed;
        }
        // Example: elapsed 3000, span started at uptime 10000, now 10400, giving 3400.
        return elapsed + SystemClock.uptimeMillis() - startedAt;
    }
}
