/*
 * Holds its retry policy, event mapper and tracking receiver in final fields set once by the
 * constructor, and exposes none of them.
 */
package com.tappx.image;

/**
 * The path of a stored ad: retried requests, mapped events, and the responses' receiver.
 */
public class AdPipeline {
    private final RetryPolicy retryPolicy;
    private final EventMapper eventMapper;
    private final TrackingRequestSender receiver;

    public AdPipeline(RetryPolicy retryPolicy, EventMapper eventMapper, TrackingRequestSender receiver) {
        this.retryPolicy = retryPolicy;
        this.eventMapper = eventMapper;
        this.receiver = receiver;
    }
}
