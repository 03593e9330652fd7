/*
 * Sends a consent answer with its age in seconds and reports through the callback whether it went
 * through.
 */
package com.tappx.image;

/**
 * Reports a consent answer and its age in seconds; the callback says whether it went through.
 */
public interface ConsentReporter {
    interface Callback {
        void onComplete(boolean isSuccess);
    }

    void report(ConsentAnswer answer, long secondsSinceAnswer, Callback callback);
}
