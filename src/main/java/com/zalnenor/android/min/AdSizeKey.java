/*
 * Value key that combines a format with width, height and scale, so that equal sizes of the same
 * format compare and hash alike.
 */
package com.zalnenor.android.min;

public final class AdSizeKey {
    public final AdTagInfo format;
    public final int width;
    public final int height;
    public final float scale;

    /**
     * format must be non-null because equals and hashCode call its methods directly.
     */
    public AdSizeKey(AdTagInfo format, int width, int height, float scale) {
        this.format = format;
        this.width = width;
        this.height = height;
        this.scale = scale;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AdSizeKey other = (AdSizeKey) o;
        if (width != other.width) return false;
        if (height != other.height) return false;
        // Float.compare treats NaN as equal to itself and 0.0f as different from -0.0f, unlike ==.
        if (Float.compare(other.scale, scale) != 0) return false;
        return format.equals(other.format);
    }

    @Override
    public final int hashCode() {
        int result = format.hashCode();
        result = 31 * result + width;
        result = 31 * result + height;
        // -0.0f compares == to +0.0f, so both hash as 0 even though equals tells them apart; this
        // only costs a hash collision.
        result = 31 * result + (scale != +0.0f ? Float.floatToIntBits(scale) : 0);
        return result;
    }
}
