package com.tappx.image;

/**
 * Single-result callback.
 */
public interface ResultCallback {
    void onResult(Object result);
}
