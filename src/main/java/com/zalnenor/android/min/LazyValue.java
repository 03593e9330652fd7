/*
 * Computes the value on the first get and returns the cached one afterwards. get is synchronized,
 * and a null result is cached too, because the flag rather than the value marks initialization.
 */
package com.zalnenor.android.min;

public final class LazyValue<T> {

    public final ValueProvider<T> initializer;

    public boolean initialized = false;

    public T value;

    public LazyValue(final ValueProvider<T> initializer) {
        if (initializer == null) throw new IllegalArgumentException("initializer cannot be null!");
        this.initializer = initializer;
    }

    public final synchronized T get() {
        if (!initialized) {
            this.value = initializer.get();
            initialized = true;
        }

        return this.value;
    }
}
