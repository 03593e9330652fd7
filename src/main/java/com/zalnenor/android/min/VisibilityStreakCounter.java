/*
 * Watches a stream of Size updates and, on each, samples the visible ratio from visibleAreaSource.
 * Each update's width is treated as a running time value: while the view stays visible, the streak
 * grows by how much the width rose since the last update. When the streak reaches requiredCount
 * the callback gets true and later updates are ignored; stop() unregisters and reports false if
 * true never came. The listener is added as the constructor's last step.
 */
package com.zalnenor.android.min;

/**
 * Counts how long a view stays visible above a ratio, using the width of each update as its time,
 * and reports true once the streak reaches the requirement or false on stop.
 */
public final class VisibilityStreakCounter {
    /**
     * Immutable snapshot of the last update: visibility, the width value seen, and the streak so
     * far.
     */
    public static final class ViewState {
        public final boolean visible;
        public final int frames;
        public final int streak;

        public ViewState(boolean visible, int frames, int streak) {
            this.visible = visible;
            this.frames = frames;
            this.streak = streak;
        }
    }

    public final float minVisibleRatio;
    public final int requiredCount;
    public final boolean resetOnHide;
    public final ValueProvider<Float> visibleAreaSource;
    public final Consumer<Boolean> resultCallback;
    public final Observable<DefaultSizeHolder.Size> observable;
    public final Consumer<DefaultSizeHolder.Size> listener;

    /**
     * Null until the first update; each update replaces it rather than changing it.
     */
    public ViewState currentState;
    public boolean finished = false;

    public VisibilityStreakCounter(float minVisibleRatio, int minimumMs, boolean resetOnHide, ValueProvider<Float> visibleAreaSource, Consumer<Boolean> resultCallback, Observable<DefaultSizeHolder.Size> observable) {
        this.minVisibleRatio = minVisibleRatio;
        // Compared with the streak, which grows by the difference in width values between updates.
        this.requiredCount = minimumMs;
        this.resetOnHide = resetOnHide;
        this.visibleAreaSource = Checks.requireNonNull(visibleAreaSource);
        this.resultCallback = Checks.requireNonNull(resultCallback);
        this.observable = observable;
        // Kept in a field because each evaluation of this::onUpdate makes a new object, and stop()
        // must remove the same one that was added.
        listener = this::onUpdate;
        observable.addListener(listener);
    }

    public final void onUpdate(DefaultSizeHolder.Size size) {
        if (finished) return;

        final Float visibleArea = visibleAreaSource.get();
        // A null visible area throws on unboxing.
        final boolean visible = visibleArea >= minVisibleRatio;
        // The width is the only time input; a later width that is smaller or equal never adds to
        // the streak.
        int frameTime = size.width;
        final ViewState currentState = this.currentState;

        // The first update only records the baseline and starts at streak 0, even when visible. A
        // visible update whose width did not rise matches no branch and keeps the old state.
        if (currentState == null) {
            //init
            this.currentState = new ViewState(visible, frameTime, 0);
        }
        else if (!visible) {
            //not visible -> keep or drop the streak
            this.currentState = new ViewState(false, frameTime, resetOnHide ? currentState.streak : 0);
        }
        else if (frameTime > currentState.frames) {
            //view visible -> increment streak
            int newStreak = 0;
            // For example, state visible with frames 100 and streak 40, then a visible update at
            // width 150, gives streak 40 + 50 = 90. Coming from a hidden state, the width gained
            // while hidden is not counted.
            if (currentState.visible) {
                //just add the difference to the existing streak
                newStreak = currentState.streak + (frameTime - currentState.frames);
            }
            else if (resetOnHide) {
                //not visible and streak shall not be reset
                newStreak = currentState.streak;
            }
            this.currentState = new ViewState(true, frameTime, newStreak);
        }

        // Checked on every update, so a requirement of 0 or less is met on the first call.
        if (this.currentState.streak >= requiredCount) {
            // finished first: the callback resets the progress this tracker listens to
            finished = true;
            resultCallback.accept(true);
        }
    }

    /**
     * Marks the state hidden but keeps its width, so the next visible update counts from that
     * width; does nothing before the first update and does not clear finished.
     */
    public final void reset() {
        if (this.currentState != null) {
            this.currentState = new ViewState(false, this.currentState.frames, resetOnHide ? this.currentState.streak : 0);
        }
    }

    public final void stop() {
        // A second stop() removes the listener again and reports nothing more.
        observable.removeListener(listener);
        // Reports false only when true was never reported, so the callback runs at most once.
        if (!finished) {
            resultCallback.accept(false);
            finished = true;
        }
    }
}
