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
}
