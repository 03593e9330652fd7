package com.tappx.image;

/**
 * Sends the tracking calls of an ad.
 */
public interface Tracker {
}
