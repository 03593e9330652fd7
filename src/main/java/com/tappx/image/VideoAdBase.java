/*
 * Base for a video ad. Subclasses supply the VideoView and the lifecycle handlers, while the base
 * owns the context, the listener and a RelativeLayout root made in the constructor. startPlayback
 * attaches the subclass's view to that root, and notifyCompletion and notifyError pass outcomes on
 * to the listener.
 */
package com.tappx.image;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.VideoView;

/**
 * A plain video ad: its video, centred in a root layout that also holds its controls, and the
 * listener told of its end.
 */
public abstract class VideoAdBase {
    private final Context context;
    private final VideoAdListener listener;
    private final RelativeLayout rootLayout;

    protected VideoAdBase(Context context, VideoAdListener listener) {
        this.context = context;
        this.listener = listener;
        // The root exists from construction, so getRootLayout never returns null and callers can
        // place it before playback starts.
        this.rootLayout = new RelativeLayout(context);
    }

    protected Context getContext() {
        return context;
    }

    protected VideoAdListener getListener() {
        return listener;
    }

    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    protected abstract VideoView getVideoView();

    /**
     * Puts the video, centred, under the root layout's controls.
     */
    public void startPlayback() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Index 0 puts the video first in drawing order, so views already in the root draw above
        // it. The view must not already have a parent, so call this once per view.
        rootLayout.addView(getVideoView(), 0, params);
    }

    protected void notifyCompletion(boolean played) {
        // The listener is called without a null check, so the constructor must receive a non-null
        // one.
        listener.onVideoComplete(played);
    }

    protected void notifyError(boolean fatal) {
        listener.onVideoError(fatal);
    }

    public abstract void onPause();

    public abstract void onResume();

    public abstract void onStop();

    public abstract void onDestroy();

    public abstract void onRestoreState(Bundle savedInstanceState);

    public abstract void onConfigurationChanged(Configuration newConfiguration);
}
