/*
 * Extends the media player with extra playback conditions. Playback is allowed only when the base
 * player allows it, the options do not prevent it and the shared FeedAdLifecycleManager instance
 * has at least one loaded id. Pausing also clears the pending start flag.
 */
package com.zalnenor.android.min;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.zalnenor.android.FeedAdOptions;
import com.zalnenor.android.core.FeedAdLifecycleManager;

/**
 * Advanced controller ad playback based on usage
 */
@UiThread
public final class PlaybackAdBehaviour extends FeedAdMediaPlayer {

    @Nullable
    public FeedAdOptions options;
    /**
     * Cleared on every pause, after the base pause has run.
     */
    public boolean pendingStart;

    public PlaybackAdBehaviour(@NonNull Context context, @NonNull WeakObservableValue<BaseAdView> parent, Consumer<TagResult> onError, Consumer<Boolean> onMute, AdBehaviourPolicy controller, PairConsumer<String, Boolean> appearSetter, AdRequestQueue queue, @Nullable AudioModeController sessionFactory, Consumer<AdTagInfo> onPlaybackStateChange, RendererFactory rendererFactory) {
        super(context, parent, onError, onMute, controller, appearSetter, queue, sessionFactory, onPlaybackStateChange, rendererFactory);
    }

    @Override
    public final boolean isPlayable() {
        // A null options object places no restriction on playback.
        return super.isPlayable() && (options == null || !options.preventPlayback()) && !FeedAdLifecycleManager.getInstance().loadedIds.isEmpty();
    }

    @Override
    public final void pause() {
        super.pause();
        pendingStart = false;
    }
}
