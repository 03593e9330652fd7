/*
 * Immutable value key made of a long timestamp plus width, height and density; two keys are equal
 * only when all four fields match.
 */
package com.zalnenor.android.min;

public final class CompositeKey {

    public final long timestamp;
    public final int width;
    public final int height;
    public final int density;

    public CompositeKey(long timestamp, int width, int height, int density) {
        this.timestamp = timestamp;
        this.width = width;
        this.height = height;
        this.density = density;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        Class entityKlass = obj.getClass();
        Class lookupKlass = CompositeKey.class;
        // Requires the exact same class rather than an instanceof check.
        if (lookupKlass != entityKlass) {
            return false;
        }
        CompositeKey entity = (CompositeKey) obj;
        if (this.timestamp != entity.timestamp) {
            return false;
        }
        if (this.width != entity.width) {
            return false;
        }
        if (this.height != entity.height) {
            return false;
        }
        if (this.density != entity.density) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        long timestamp = this.timestamp;
        // Folds the 64-bit timestamp into 32 bits by XOR of its high and low halves, then mixes in
        // each int with multiplier 31; e.g. timestamp 1, width 2, height 3, density 4 gives
        // ((1*31+2)*31+3)*31+4 = 31810.
        int ret = (int) (timestamp ^ timestamp >>> 32);
        ret = ret * 31 + this.width;
        ret = ret * 31 + this.height;
        ret = ret * 31 + this.density;
        return ret;
    }
}
