/*
 * Two-argument function whose apply may throw a checked URISyntaxException.
 */
package com.zalnenor.android.min;

import java.net.URISyntaxException;

public interface ThrowingBiFunction<T, U, R> {
    R apply(T input, U input2) throws URISyntaxException;
}
