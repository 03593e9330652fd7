/*
 * Callbacks for an ad being shown, bound to a View, or selected.
 */
package com.zalnenor.android.min;

import android.view.View;

public interface AdViewCallbacks {
    void onShown();

    void onViewBound(View view);

    void onAdSelected(AdResponse response);
}
