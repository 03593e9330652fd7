/*
 * Holds, for the whole process, the one video surface taken from ad views' TextureViews.
 * TextureListener writes the same fields. acquireSurface either hands out the stored surface or
 * takes the caller's texture when the caller is the view ViewabilityTracker reports as visible,
 * and then tells the listener. setListener releases the stored texture once no listener is left
 * and the surface is not retained.
 */
package com.zalnenor.android.min;

import android.graphics.SurfaceTexture;
import android.view.View;

import java.util.Objects;

public final class SurfaceController implements Disposable {
    public static SurfaceController instance;

    public Consumer<SurfaceInfo> listener;
    public boolean surfaceRetained = false;
    public SurfaceInfo surface;

    public static SurfaceController getInstance() {
        if (instance == null)
            instance = new SurfaceController();

        return instance;
    }

    public final SurfaceInfo acquireSurface(BaseAdView caller) {
        SurfaceTexture texture;

        String.valueOf(caller);

        texture = caller.getTextureView().getSurfaceTexture();

        if (this.surface == null && texture == null)
            return null;

        // A caller with no texture of its own gets the stored surface only while it is not
        // retained. It then becomes retained, so a second such call returns null.
        if (texture == null && !this.surfaceRetained) {
            caller.toString();
            this.surfaceRetained = true;

            return this.surface;
        }

        // Only the visible view can replace the stored surface. Any other view with a texture gets
        // null.
        if (texture != null && caller.equals(ViewabilityTracker.getInstance().visibleViews.get())) {
            View view = caller.getTextureView();
            SurfaceInfo si = new SurfaceInfo(texture, view.getMeasuredWidth(), view.getMeasuredHeight());

            Objects.toString(si);

            this.surfaceRetained = true;
            this.surface = si;

            if (this.listener != null)
                this.listener.accept(si);

            caller.toString();
            return this.surface;
        }

        caller.toString();
        return null;
    }

    public final void setListener(Consumer<SurfaceInfo> listener) {
        String.valueOf(listener);

        this.listener = listener;

        // The texture is released only when the listener is cleared and the surface is not marked
        // retained.
        if (listener == null && this.surface != null && !this.surfaceRetained) {
            this.surface.surfaceTexture.release();
            this.surface = null;
        }
    }
}
