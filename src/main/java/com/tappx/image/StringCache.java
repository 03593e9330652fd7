/*
 * A single slot of any Object type, read with get and replaced with set.
 */
package com.tappx.image;

/**
 * Holds one cached value.
 */
public interface StringCache {
    Object get();

    void set(Object value);
}
