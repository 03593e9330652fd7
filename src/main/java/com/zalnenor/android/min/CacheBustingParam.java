/*
 * URL macro CACHEBUSTING whose value is a fresh random integer from 0 to 99999999 on every read.
 */
package com.zalnenor.android.min;

public final class CacheBustingParam implements UrlMacro {
    @Override
    public final String getName() {
        return "CACHEBUSTING";
    }

    @Override
    public final String getValue() {
        int cacheBuster = (int) (Math.random() * 1E8);
        return String.valueOf(cacheBuster);
    }
}
