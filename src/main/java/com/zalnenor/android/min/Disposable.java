/*
 * Marker interface with no methods; SurfaceTextureBinder stores its SurfaceController in a field
 * of this type.
 */
package com.zalnenor.android.min;

public interface Disposable {
}
