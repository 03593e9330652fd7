/*
 * Mutable holder with public fields; the flags default to false and referrer to null until a
 * caller sets them.
 */
package com.tappx.image;

/**
 * One install referrer check: forced ignores stored status and retry delay, debug logs each step,
 * fromExtras marks a check started by a broadcast, referrer overrides the store's referrer.
 */
public class ReferrerRequest {
    public boolean forced;
    public boolean debug;
    public boolean fromExtras;
    public String referrer;
}
