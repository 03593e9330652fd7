/*
 * A generic single-method callback that receives one result of type T.
 */
package com.tappx.image;

public interface ResultCallback<T> {
    void onResult(T result);
}
