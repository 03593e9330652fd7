/*
 * Callback that takes two values, possibly of different types, and returns nothing.
 */
package com.zalnenor.android.min;

public interface PairConsumer<T, U> {
    void accept(T v1, U v2);
}
