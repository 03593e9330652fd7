/*
 * Read-only view of a request's placement ID and of whether it is available.
 */
package com.zalnenor.android.min;

public interface AdRequestState {
    String getPlacementId();
    boolean isAvailable();
}
