/*
 * Contract for native ads that save and restore state in a Bundle and report impressions.
 */
package com.soltebex.nativead;

import android.os.Bundle;

import androidx.annotation.NonNull;

public interface NativeAdLifecycle {
    void saveState(@NonNull Bundle bundle);
    void restoreState(@NonNull Bundle bundle);
    void setImpressionListener(NativeAdImpressionListener adImpressionListener);
}
