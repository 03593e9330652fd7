/*
 * Keeps the Clock given at construction as its only state.
 */
package com.tappx.image;

/**
 * Cache of the SDK's loaded resources, timed by its clock.
 */
public class CacheManager {
    private final Clock clock;

    public CacheManager(Clock clock) {
        this.clock = clock;
    }
}
