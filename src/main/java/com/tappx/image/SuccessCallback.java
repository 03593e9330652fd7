/*
 * One-method callback that takes the successful response as a plain Object.
 */
package com.tappx.image;

/**
 * Receives the response of a request that succeeded.
 */
public interface SuccessCallback {
    void onSuccess(Object response);
}
