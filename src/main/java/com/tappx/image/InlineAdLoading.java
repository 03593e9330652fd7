/*
 * Cannot be instantiated and only holds the AdLoadListener interface; onAdLoaded carries the ad's
 * view for the caller to place.
 */
package com.tappx.image;

import android.view.View;

/**
 * Loading of an inline ad view.
 */
public final class InlineAdLoading {
    /**
     * Private, so no instance can be created.
     */
    private InlineAdLoading() {
    }

    /**
     * Hears what becomes of an inline ad view: loaded with its view, failed, clicked, expanded or
     * collapsed.
     */
    public interface AdLoadListener {
        void onAdLoaded(View view);

        void onAdFailed(AdErrorType errorType);

        void onAdClicked();

        void onAdExpanded();

        void onAdCollapsed();
    }
}
