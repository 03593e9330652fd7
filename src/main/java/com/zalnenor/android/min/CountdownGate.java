/*
 * Runs a runnable only on the first call while the counter keeps its start value of one; later
 * calls drive it negative and skip.
 */
package com.zalnenor.android.min;

import java.util.concurrent.atomic.AtomicInteger;

import androidx.annotation.NonNull;

public final class CountdownGate {
    public final AtomicInteger remaining = new AtomicInteger(1);

    public final void runIfAvailable(@NonNull Runnable runnable) {
        if (remaining.decrementAndGet() >= 0) {
            runnable.run();
        }
    }
}
