package com.zalnenor.android.min;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Simple countdown timer
 */
public final class CountdownTimer {
    public final Runnable onFinish;
    public final PairConsumer<Integer, Integer> progressListener;
    public final int durationMillis;
    public final ScheduledExecutorService executor;
    public final AtomicReference<DefaultSizeHolder.Size> progress;
    public long lastTickTime;
    public volatile boolean stopped;

    /**
     * Create and execute basic countdown timer
     *
     * @param durationMillis to run the timer for
     * @param intervalMillis between each timer tick, determines progress listener interval
     * @param onFinish       onFinish execute after time elapsed
     */
    public CountdownTimer(int durationMillis, int intervalMillis, Runnable onFinish) {
        this(durationMillis, intervalMillis, onFinish, null);
    }

    /**
     * Create and execute basic countdown timer
     *
     * @param durationMillis   to run the timer for
     * @param intervalMillis   between each timer tick, determines progress listener interval
     * @param onFinish         onFinish execute after time elapsed
     * @param progressListener listener for countdown progress
     */
    public CountdownTimer(int durationMillis, int intervalMillis, Runnable onFinish, PairConsumer<Integer, Integer> progressListener) {
        this.durationMillis = durationMillis;
        this.onFinish = onFinish;
        this.progressListener = progressListener;
        // Each timer owns its own thread, which is released only by stop().
        this.executor = Executors.newSingleThreadScheduledExecutor();
        this.progress = new AtomicReference<>();
        // Starts stopped, so ticks do nothing until this flag is cleared.
        this.stopped = true;
        // Ticks start right away, but progress only advances while the timer is not stopped.
        this.executor.scheduleWithFixedDelay(this::tick, 0, intervalMillis, TimeUnit.MILLISECONDS);
    }

    public final void tick() {
        if (!stopped) {
            // On the first active tick the progress starts at 0 and the clock is reset, so the
            // time spent stopped is not counted.
            DefaultSizeHolder.Size current = this.progress == null ? null : this.progress.get();
            if (current == null) {
                current = new DefaultSizeHolder.Size(0, durationMillis);
                lastTickTime = System.currentTimeMillis();
            }

            int elapsedTime = (int) (System.currentTimeMillis() - lastTickTime);
            // Progress adds the wall time since the last tick and is capped at the duration. For
            // example, 900 + 250 with a duration of 1000 gives 1000.
            int nextProgress = Math.min(durationMillis, current.width + elapsedTime);

            progress.set(new DefaultSizeHolder.Size(nextProgress, durationMillis));
            if (progressListener != null) {
                progressListener.accept(nextProgress, durationMillis);
            }

            // The finish callback runs once, when the cap is reached, and is followed by stop,
            // which ends all later ticks.
            if (nextProgress == durationMillis) {
                onFinish.run();
                stop();
            }
        }
        // The clock is refreshed even while stopped, so a paused period never counts as elapsed
        // time.
        lastTickTime = System.currentTimeMillis();
    }

    /**
     * Returns pair of current progress and total duration, is zero
     * if not started.
     *
     * @return progress as pair of current / total durations
     */
    public final DefaultSizeHolder.Size getProgress() {
        // Returns (0, 0) before the first active tick.
        DefaultSizeHolder.Size current = progress.get();
        return current == null ? new DefaultSizeHolder.Size(0, 0) : current;
    }

    public final void stop() {
        stopped = true;
        executor.shutdownNow();
    }
}
