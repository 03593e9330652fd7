package com.zalnenor.android.min;

public final class ValueSink {
    /**
     * Accepts any value, including null, and ignores it.
     */
    public static <T> void consume(final T value) {
        // intentionally does nothing
    }
}
