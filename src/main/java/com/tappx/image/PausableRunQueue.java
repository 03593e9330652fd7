/*
 * Runs each runnable at once, or while paused queues it to run in order on the next resume.
 */
package com.tappx.image;

import java.util.ArrayList;
import java.util.List;

public class PausableRunQueue {
    private final List pending = new ArrayList();
    private boolean paused;

    public void runOrQueue(Runnable runnable) {
        if(paused)
            pending.add(runnable);
        else {
            runnable.run();
        }
    }

    public void resume() {
        paused = false;
        flushPending();
    }

    public void pause() {
        if(paused)
            return;
        paused = true;
    }

    private void flushPending() {
        final List pendingCopy;
        synchronized (pending) {
            // Copying and clearing under the lock lets the runnables run outside it, while the
            // copy keeps iteration apart from any changes to the list.
            pendingCopy = new ArrayList(pending);
            pending.clear();
        }
        for(Object aPendingCopy : pendingCopy) {
            Runnable runnable = (Runnable) aPendingCopy;
            runnable.run();
        }
    }
}
