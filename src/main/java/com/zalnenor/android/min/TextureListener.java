/*
 * Passes one ad view's TextureView callbacks into the shared SurfaceController state. When a
 * texture becomes available or changes size, it becomes the controller's retained surface if no
 * surface is stored yet or this view is the one ViewabilityTracker reports as visible. In that
 * case the controller's listener is told. On destroy, the return value decides whether the
 * TextureView releases the texture.
 */
package com.zalnenor.android.min;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import java.util.Objects;

public final class TextureListener implements TextureView.SurfaceTextureListener {
    public final Disposable controller;
    public final BaseAdView view;

    public TextureListener(BaseAdView base, Disposable controller) {
        this.view = base;
        this.controller = controller;
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        SurfaceInfo surfaceInfo = new SurfaceInfo(surfaceTexture, width, height);
        // The cast assumes the Disposable given to the constructor is a SurfaceController. Any
        // other type throws ClassCastException.
        SurfaceController surfaceController = (SurfaceController) this.controller;
        Objects.toString(surfaceInfo);
        Objects.toString(this.view);
        // The first texture always wins when nothing is stored. After that, only the visible view
        // may replace it.
        if (surfaceController.surface == null
                || this.view.equals(ViewabilityTracker.getInstance().visibleViews.get())) {
            Objects.toString(surfaceInfo);
            surfaceController.surfaceRetained = true;
            surfaceController.surface = surfaceInfo;
            Consumer<SurfaceInfo> listener = surfaceController.listener;
            if (listener != null) {
                listener.accept(surfaceInfo);
            }
        }
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        SurfaceInfo surfaceInfo = new SurfaceInfo(surfaceTexture, width, height);
        SurfaceController surfaceController = (SurfaceController) this.controller;
        Objects.toString(surfaceInfo);
        Objects.toString(this.view);
        // Same rule as on availability, so a resize of the visible view replaces the stored
        // surface with the new size.
        if (surfaceController.surface == null
                || this.view.equals(ViewabilityTracker.getInstance().visibleViews.get())) {
            Objects.toString(surfaceInfo);
            surfaceController.surfaceRetained = true;
            surfaceController.surface = surfaceInfo;
            Consumer<SurfaceInfo> listener = surfaceController.listener;
            if (listener != null) {
                listener.accept(surfaceInfo);
            }
        }
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        SurfaceInfo surfaceInfo = new SurfaceInfo(surfaceTexture, this.view.getMeasuredWidth(), this.view.getMeasuredHeight());
        SurfaceController surfaceController = (SurfaceController) this.controller;
        Objects.toString(surfaceInfo);
        SurfaceInfo current = surfaceController.surface;
        // the texture is kept alive while the current surface still has a listener
        boolean release = false;
        // Returning false tells TextureView not to release the texture, so the current surface
        // survives while a listener uses it. It is marked not retained, so a later
        // setListener(null) can release it.
        if (current != null && surfaceTexture == current.surfaceTexture && surfaceController.listener != null) {
            surfaceController.surfaceRetained = false;
        } else {
            release = true;
        }
        return release;
    }

    /**
     * Frame updates need no handling.
     */
    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
