package com.zalnenor.android.min;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs a Runnable handed to accept only when the condition supplier returns true at that moment.
 */
public final class ConditionalRunner implements Consumer {

    public final ValueProvider<Boolean> condition;

    public ConditionalRunner(ValueProvider<Boolean> condition) {
        this.condition = condition;
    }

    public static ConditionalRunner oneShot() {
        // The counter starts at 1, so the first check decrements it to 0 (true) and the second to
        // -1 (false); the runnable runs only on the first accept.
        AtomicInteger counter = new AtomicInteger(1);
        return new ConditionalRunner(
                () -> {
                    return counter.decrementAndGet() >= 0;
                });
    }

    @Override
    public final void accept(Object o) {
        Runnable runnable = (Runnable) o;
        // Checking and running under one lock stops two threads from both passing the check before
        // either has run.
        synchronized (this) {
            if (condition.get().booleanValue()) {
                runnable.run();
            }
        }
    }
}
