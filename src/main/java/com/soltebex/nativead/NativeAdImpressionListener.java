package com.soltebex.nativead;

/**
 * Callback for impression events coming from a native ad.
 */
public interface NativeAdImpressionListener {
    /**
     * Fired when the native ad reports an impression.
     */
    void onAdImpression();
}
