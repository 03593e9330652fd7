/*
 * Forwards TextureView surface lifecycle to one callback. Availability and size changes both
 * produce a SurfaceInfo with the surface and its new size. Destruction produces null, so the
 * receiver can tell when the surface is gone.
 */
package com.zalnenor.android.min;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

public final class TextureSurfaceListener implements TextureView.SurfaceTextureListener {
    public final Consumer callback;

    public TextureSurfaceListener(Consumer callback) {
        this.callback = callback;
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        callback.accept(new SurfaceInfo(surface, width, height));
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        callback.accept(new SurfaceInfo(surface, width, height));
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        callback.accept(null);
        // Returning true lets the TextureView release the SurfaceTexture itself once this returns.
        return true;
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
