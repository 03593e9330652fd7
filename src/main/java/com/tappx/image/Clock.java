/*
 * Supplies wall-clock time in milliseconds; nowMillis goes through one shared instance whose
 * currentTimeMillis reads System.currentTimeMillis.
 */
package com.tappx.image;

public class Clock {

    private static final Clock instance = new Clock();

    public static long nowMillis() {
        return instance.currentTimeMillis();
    }

    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
