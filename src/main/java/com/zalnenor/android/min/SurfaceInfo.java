/*
 * An immutable value pairing a SurfaceTexture with the width and height of its view, compared by
 * texture identity and size.
 */
package com.zalnenor.android.min;

import android.graphics.SurfaceTexture;

/**
 * A surface texture a video can be drawn on, with the size of the view that holds it.
 */
public final class SurfaceInfo {
    public final SurfaceTexture surfaceTexture;
    public final int width;
    public final int height;

    public SurfaceInfo(SurfaceTexture surfaceTexture, int width, int height) {
        this.surfaceTexture = surfaceTexture;
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SurfaceInfo)) {
            return false;
        }
        SurfaceInfo that = (SurfaceInfo) other;
        // The texture is compared with ==, so two infos match only for the very same texture
        // object.
        return surfaceTexture == that.surfaceTexture && width == that.width && height == that.height;
    }

    @Override
    public int hashCode() {
        // Uses identityHashCode to agree with the == comparison in equals, so equal infos always
        // hash alike.
        return (System.identityHashCode(surfaceTexture) * 31 + width) * 31 + height;
    }
}
