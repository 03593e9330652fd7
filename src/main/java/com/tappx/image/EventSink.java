package com.tappx.image;

/**
 * Where an ad's events are sent.
 */
public interface EventSink {
}
