/*
 * A single slot that starts null; volatile makes a set visible to other threads' gets without
 * locking.
 */
package com.tappx.image;

/**
 * StringCache kept in memory for the process lifetime.
 */
public class MemoryStringCache implements StringCache {
    private volatile Object value;

    @Override
    public Object get() {
        return value;
    }

    @Override
    public void set(Object value) {
        this.value = value;
    }
}
