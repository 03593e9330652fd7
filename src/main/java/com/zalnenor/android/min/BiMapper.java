package com.zalnenor.android.min;

/**
 * one2one mapping
 *
 * @param <T> input type one
 * @param <U> input type two
 * @param <R> output type
 */
@FunctionalInterface
public interface BiMapper<T, U, R> extends ThrowingBiFunction<T, U, R> {

    /**
     * Narrows the parent so that apply throws no checked exception.
     */
    @Override
    R apply(T one, U two);

}
