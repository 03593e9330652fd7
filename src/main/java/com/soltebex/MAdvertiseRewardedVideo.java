/*
 * Wraps a rewarded video placement for the app: every call goes straight to a factory it owns. The
 * placement id and listener must therefore be set before loadRewardedVideo, and readiness and
 * showing reflect the adapter that factory loaded.
 */
package com.soltebex;

import android.content.Context;

import com.soltebex.listener.MAdvertiseRewardedVideoListener;
import com.soltebex.util.MNGPreference;

/**
 * A rewarded video placement, loaded through the factory's mediation.
 */
public class MAdvertiseRewardedVideo {

    private final SolteBexFactory factory;

    public MAdvertiseRewardedVideo(Context context) {
        // Each placement gets its own factory, so its requests and adapters are kept apart from
        // other placements'.
        factory = new SolteBexFactory(context);
    }

    public void setPlacementId(String placementId) {
        factory.setPlacementId(placementId);
    }

    public void setRewardedVideoListener(MAdvertiseRewardedVideoListener listener) {
        factory.setRewardedVideoListener(listener);
    }

    public void loadRewardedVideo(MNGPreference preference) {
        factory.loadRewardedVideo(preference);
    }

    public boolean isRewardedVideoReady() {
        return factory.isRewardedVideoReady();
    }

    public boolean showRewardedVideo() {
        return factory.showRewardedVideo();
    }

    /**
     * Drops the request in flight and the loaded adapter; a later load starts over.
     */
    public void releaseMemory() {
        factory.releaseMemory();
    }
}
