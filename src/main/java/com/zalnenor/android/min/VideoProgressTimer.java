/*
 * Adapts a countdown timer sized from the ad's duration to the VideoPlayer interface, so the ad
 * can report progress without a media player. Ticks run the update callback through SafeRunnable
 * only while both total and current are positive. Finishing calls onFinished with false.
 */
package com.zalnenor.android.min;

public final class VideoProgressTimer implements VideoPlayer {
    public final CountdownTimer timer;

    public VideoProgressTimer(NativeAdContext adContext, Consumer<Boolean> onFinished, int updateFrequencyMs, Runnable onUpdate)
    {
        SafeRunnable safeUpdate = new SafeRunnable(onUpdate);
        // The ad duration is narrowed to int with a plain cast before it sizes the timer.
        timer = new CountdownTimer((int)adContext.getAdInfo().getDuration(), updateFrequencyMs, () -> onFinished.accept(false), (total, current) -> {
            // Ticks where either value is zero are skipped, so no update fires at the very start
            // or end.
            if (total > 0 && current > 0) {
                safeUpdate.run();
            }
        });
    }

    @Override
    public void addListener(AudioModeController.AudioState listener) {
    }

    @Override
    public void start() {
        // start and resume both clear stopped, which pause sets; only stop ends the timer.
        timer.stopped = false;
    }

    @Override
    public void pause() {
        // Pausing only sets the flag, so the timer's progress is kept for resume.
        timer.stopped = true;
    }

    @Override
    public void resume() {
        timer.stopped = false;
    }

    @Override
    public void stop() { timer.stop(); }

    @Override
    public int getCurrentPosition()
    {
        // Position and duration are read from the width and height of the timer's progress value.
        return timer.getProgress().width;
    }

    @Override
    public int getDuration()
    {
        return timer.getProgress().height;
    }
}
