package com.zalnenor.android;

/**
 * Contains information about why an {@link FeedAd#requestAd(String)} operation failed.
 */
public interface FeedAdError {

    /**
     * Returns a code for categorizing the current error.
     *
     * @return The error code.
     */
    @FeedAdErrorCode
    int getErrorCode();

    /**
     * Returns a string describing the current error.
     *
     * @return The error message.
     */
    String getErrorMessage();
}
