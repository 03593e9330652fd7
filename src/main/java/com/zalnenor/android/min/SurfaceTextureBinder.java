/*
 * Connects an ad view's TextureView to a surface supplied by a SurfaceController and installs a
 * TextureListener until unbind.
 */
package com.zalnenor.android.min;

public final class SurfaceTextureBinder<T extends BaseAdView> {
    public final T textureHolder;
    /**
     * Declared as Disposable, but the constructor only accepts a SurfaceController, which makes
     * the cast in bind hold.
     */
    public final Disposable surfaceProvider;

    public SurfaceTextureBinder(T textureHolder, SurfaceController provider) {
        this.textureHolder = textureHolder;
        this.surfaceProvider = provider;
    }

    public final void bind() {
        setSurface(((SurfaceController) surfaceProvider).acquireSurface(textureHolder));
        textureHolder.getTextureView().setSurfaceTextureListener(new TextureListener(textureHolder, surfaceProvider));
    }

    public final void setSurface(SurfaceInfo surn) {
        // A null result leaves the view untouched, and the texture is set only when it differs
        // from the one already attached.
        if (surn != null && surn.surfaceTexture != textureHolder.getTextureView().getSurfaceTexture()) {
            textureHolder.getTextureView().setSurfaceTexture(surn.surfaceTexture);
        }
    }

    public final void unbind() {
        textureHolder.getTextureView().setSurfaceTextureListener(null);
    }
}
