/*
 * A named ad size in dp, with factory methods for the usual banner and rectangle sizes.
 */
package com.soltebex.sdk.perf.util;

import com.soltebex.util.MNGFrame;

/**
 * Size of a rendering SDK ad view in dp; a width of -1 means the full screen width. It is the
 * SDK's frame (MNGFrame) under the name the rendering views use.
 */
public class MNGAdSize extends MNGFrame {

    public MNGAdSize(int width, int height) {
        super(width, height);
    }

    /**
     * A 50 dp high banner of the given width.
     */
    public static MNGAdSize getSolteBexHeight50Banner(int width) {
        // The width is passed through unchanged, so -1 gives a full-width 50 dp banner.
        return new MNGAdSize(width, 50);
    }

    /**
     * A 90 dp high banner of the given width.
     */
    public static MNGAdSize getSolteBexHeight90Banner(int width) {
        return new MNGAdSize(width, 90);
    }

    /**
     * The 300x250 medium rectangle.
     */
    public static MNGAdSize getSolteBexSizeHeight250Rectangle() {
        return new MNGAdSize(300, 250);
    }
}
