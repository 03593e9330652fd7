package com.tappx.image;

/**
 * Receiver for processing a result.
 */
public interface ResultCallback3 {
    /**
     * Method called when a result is available to be processed.
     *
     * @param result the processed result.
     */
    void onResult(Object result);
}
