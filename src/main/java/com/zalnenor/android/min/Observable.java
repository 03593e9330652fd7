/*
 * Read access plus change listeners, with writing left optional through getAndSet.
 */
package com.zalnenor.android.min;

/**
 * Value holder whose listeners are told about changes.
 */
public interface Observable<T> {
    T get();

    /**
     * Sets a new value and returns the one before. Observables that can only be read throw.
     */
    default T getAndSet(T value) {
        // Default for read-only implementations; writable ones override it.
        throw new UnsupportedOperationException("this observable value is read-only");
    }

    /** The current value, or fallback while it is null. */
    default T getOrDefault(T fallback) {
        final T current = get();
        // Only null triggers the fallback; any other value is returned unchanged.
        return current != null ? current : fallback;
    }

    void addListener(Consumer<T> c);

    void removeListener(Consumer<T> c);
}
