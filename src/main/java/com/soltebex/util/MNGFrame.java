/*
 * A mutable width and height pair compared by value, so it works as a map or set key only while
 * its sides stay unchanged.
 */
package com.soltebex.util;

/**
 * A width and height in dp, the size of a banner frame.
 */
public class MNGFrame {

    private int width;
    private int height;

    /**
     * Leaves both sides at 0 until the setters run.
     */
    public MNGFrame() {
    }

    public MNGFrame(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Frames of the same width and height are equal.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MNGFrame)) {
            return false;
        }
        MNGFrame frame = (MNGFrame) other;
        return width == frame.width && height == frame.height;
    }

    @Override
    public int hashCode() {
        // Consistent with equals, since equal sides give equal hashes: 320×50 gives 31*320+50 =
        // 9970.
        return 31 * width + height;
    }
}
