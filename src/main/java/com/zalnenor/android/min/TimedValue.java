package com.zalnenor.android.min;

/**
 * Cached value with its load time in timestamp and the loader and ttl for reloading; timestamp
 * starts at 0.
 */
public final class TimedValue<T> {
    public long timestamp = 0;
    public T value;
    public final ValueProvider<T> loader;
    public final int ttl;

    public TimedValue(ValueProvider<T> loader, int ttl) {
        this.loader = loader;
        this.ttl = ttl;
    }

    /**
     * The cached value, loaded again when it is older than ttl milliseconds or was never loaded.
     */
    public final synchronized T get() {
        final long now = System.currentTimeMillis();
        if (timestamp == 0L || ttl + timestamp < now) {
            value = loader.get();
            timestamp = now;
        }
        return value;
    }
}
