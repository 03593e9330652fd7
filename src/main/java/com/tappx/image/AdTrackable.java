package com.tappx.image;

/**
 * Marker interface.
 */
public interface AdTrackable {
}
