package com.soltebex.sdk.perf.viewability;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Told when an ad's content view is ready to be measured for viewability, and when it goes.
 */
public interface ViewabilityConfig {

    void onViewReady(@NonNull View view);

    void onViewReleased(@NonNull View view);
}
