/*
 * Holds the request handler and the scheduler it was built with, both fixed for the life of the
 * instance.
 */
package com.tappx.image;

/**
 * Retries failed requests of the request manager on the scheduler.
 */
public class RetryPolicy {
    private final AdRequestHandler requestHandler;
    private final Scheduler scheduler;

    public RetryPolicy(AdRequestHandler requestHandler, Scheduler scheduler) {
        this.requestHandler = requestHandler;
        this.scheduler = scheduler;
    }
}
