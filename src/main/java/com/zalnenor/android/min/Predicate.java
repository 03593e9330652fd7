/*
 * A single-method test on one value, true when the value matches.
 */
package com.zalnenor.android.min;

/**
 * A test on one value, used to filter and match collections.
 */
public interface Predicate<T> {
    boolean test(T value);
}
