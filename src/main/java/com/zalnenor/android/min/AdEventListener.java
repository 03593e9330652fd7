/*
 * Consumer of DefaultSizeHolder.Size values that also receives onFinished.
 */
package com.zalnenor.android.min;

public interface AdEventListener extends Consumer<DefaultSizeHolder.Size> {
    void onFinished();
}
