package com.zalnenor.android.min;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Cancellation flag that chains to a parent, so deactivating any ancestor deactivates every
 * descendant.
 */
public class CancelToken {

    public final AtomicBoolean active;

    public CancelToken parent;

    public CancelToken(CancelToken parent) {
        this.parent = parent;
        this.active = new AtomicBoolean(true);
    }

    public final void runIfActive(Runnable action) {
        if (this.isActive()) action.run();
    }

    /** Runs the action on the main thread, if this token is still active by then. */
    public final void post(Runnable action) {
        MainThread.runOnMainThread(() -> runIfActive(action));
    }

    public final CancelToken create() {
        return new CancelToken(this);
    }

    public boolean isActive() {
        // Walks the whole parent chain on each call.
        return (this.parent == null || this.parent.isActive()) && this.active.get();
    }
}
