/*
 * One-method sink that sends a single tracking event.
 */
package com.tappx.image;

/**
 * Sends a tracking event to its URL.
 */
public interface TrackingSender {
    void send(TrackingEvent event);
}
