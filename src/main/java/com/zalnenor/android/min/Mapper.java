/*
 * Redeclares apply without a throws clause, so implementations cannot throw checked exceptions.
 */
package com.zalnenor.android.min;

public interface Mapper<T, R> extends ThrowingFunction<T, R> {
    @Override
    R apply(T value);
}
