package com.zalnenor.android.min;

/**
 * Value provider interface
 *
 * @param <T> the type of the value
 */
public interface ValueProvider<T> extends ThrowingSupplier<T> {

    /**
     * Redeclared without a throws clause so callers need not handle checked exceptions.
     */
    @Override
    T get();

}
