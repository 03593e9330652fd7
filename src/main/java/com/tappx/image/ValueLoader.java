/*
 * Declares getCount and a load that takes an AdException and may throw one.
 */
package com.tappx.image;

public interface ValueLoader {
    public abstract int  getCount();

    void load(AdException adException) throws AdException;
}
