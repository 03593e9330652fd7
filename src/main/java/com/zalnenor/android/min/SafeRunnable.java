/*
 * A Runnable that hands its action to its own CountdownGate, which decides whether the action
 * runs.
 */
package com.zalnenor.android.min;

public final class SafeRunnable implements Runnable {

    public final Runnable action;
    public final CountdownGate gate;

    public SafeRunnable(Runnable action) {
        this.action = action;
        this.gate = new CountdownGate();
    }

    @Override
    public final void run() {
        gate.runIfAvailable(action);
    }
}
