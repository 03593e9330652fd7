/*
 * Callbacks with empty default bodies, so an implementation overrides only the events it needs.
 * Nothing here keeps state, so pairing ready with released, or added with removed, is left to the
 * implementer.
 */
package com.soltebex.sdk.perf.viewability;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Told when an ad's content view is ready to be measured for viewability, and when it goes; a
 * full-screen ad's host also hears of views laid over the ad (friendly obstructions).
 */
public interface ViewabilityConfig {

    default void onViewReady(@NonNull View view) {
    }

    default void onViewReleased(@NonNull View view) {
    }

    default void onObstructionAdded(@NonNull View friendlyObstruction) {
    }

    default void onObstructionRemoved(@NonNull View friendlyObstruction) {
    }
}
