/*
 * Holds the four collaborators a session needs. All of them are set once in the constructor and
 * kept in final fields.
 */
package com.tappx.image;

/**
 * Makes the sessions of stored ads over the request manager, the ad storage, the scheduler and
 * the tracking calls.
 */
public class DefaultSessionFactory implements SessionFactory {
    private final AdRequestHandler requestHandler;
    private final AdStorage storage;
    private final Scheduler scheduler;
    private final TrackingAdapter trackingAdapter;

    /**
     * No argument is checked for null; each reference is stored as given.
     */
    public DefaultSessionFactory(AdRequestHandler requestHandler, AdStorage storage, Scheduler scheduler,
                                 TrackingAdapter trackingAdapter) {
        this.requestHandler = requestHandler;
        this.storage = storage;
        this.scheduler = scheduler;
        this.trackingAdapter = trackingAdapter;
    }
}
