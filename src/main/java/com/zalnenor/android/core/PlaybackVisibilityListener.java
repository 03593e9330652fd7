/*
 * Keeps a standalone ad's tracking flags in step with the started-activity count: flag 1 on the
 * last stop while the ad plays, and flags recomputed by AdBehaviourPolicy on each start.
 */
package com.zalnenor.android.core;

import com.zalnenor.android.min.AdBehaviourPolicy;
import com.zalnenor.android.min.FeedAdMediaPlayer;
import com.zalnenor.android.min.PlaybackState;
import com.zalnenor.android.min.RenderableAd;

public final class PlaybackVisibilityListener implements FeedAdLifecycleManager.ActivityCountListener {
    public final StandaloneHandler handler;

    public PlaybackVisibilityListener(StandaloneHandler standaloneHandler) {
        this.handler = standaloneHandler;
    }

    @Override
    public final void onActivityCountDecreased(int i) {
        StandaloneHandler standaloneHandler = handler;
        RenderableAd currentAd = standaloneHandler.stateHolder.value.get();
        // 1 while no activity is left and the ad is playing, else 0
        handler.tagLoader.applyFlags(i == 0 && currentAd != null && currentAd.getConfig() == PlaybackState.PLAYING ? 1 : 0);
    }

    @Override
    public final void onActivityCountIncreased(int i) {
        StandaloneHandler standaloneHandler = handler;
        // Passes the controller's last pause time while the player is paused, else -1, together
        // with the count, current ad, viewability, view and response.
        standaloneHandler.tagLoader.applyFlags(AdBehaviourPolicy.resolveAllFlags(i, standaloneHandler.stateHolder.value.get(), handler.viewability,
                handler.adViewRef.get(), handler.tagResponse.get(),
                handler.controller.stateHolder.value.get() == FeedAdMediaPlayer.PlayerState.PAUSED ? handler.controller.lastPauseTime : -1L));
    }
}
