/*
 * Subclasses supply the VideoView and the lifecycle handlers, and this base class owns the layout.
 * The container is built at construction, gets the video in onCreate and is handed to the Observer
 * as the content view. The host activity must forward its pause, resume, destroy, back, saved
 * state, configuration and activity result calls to the matching methods. active starts true and
 * changes only through setActive.
 */
package com.tappx.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.VideoView;

/**
 * The presenter of a full-screen video ad inside its host activity: it owns the ad's container
 * view, which the host shows on create, takes the host's lifecycle calls and tells its listener
 * what becomes of the ad.
 */
public abstract class FullscreenAdPresenter {

    /**
     * Hears what becomes of the shown ad.
     */
    public interface Listener {
        void onFailed();

        void onEndcard();

        void onAdClick();

        void onAdPaused();

        void onAdDestroyed();
    }

    /**
     * The activity that hosts the presenter.
     */
    public interface Observer {
        void setOrientation(int orientation);

        void onFinish();

        void onSetContentView(View view);
    }

    /**
     * Protected so subclasses report outcomes straight to the listener.
     */
    protected final Listener listener;
    private final Context context;
    private final Observer host;
    private final RelativeLayout container;
    private boolean active = true;

    /**
     * The activity is kept as the context, so the presenter lives no longer than its host should.
     */
    protected FullscreenAdPresenter(Activity activity, Listener listener, Observer observer) {
        this.context = activity;
        this.listener = listener;
        this.host = observer;
        // Exists before any subclass constructor body runs, so subclasses can add their own views
        // to it there.
        this.container = new RelativeLayout(activity);
    }

    /**
     * The video goes under the ad's other views, centred in the container, and the container is
     * shown.
     */
    public void onCreate() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Index 0 puts the video beneath any views subclasses have already added, whatever order
        // they added them in.
        container.addView(getVideoView(), 0, params);
        // The container becomes the content view only here; onCreate must run once, because adding
        // the same VideoView again would throw since it already has a parent.
        host.onSetContentView(container);
        // The screen is kept on from creation; subclasses call setPlaying(false) to let it sleep.
        setPlaying(true);
    }

    Context getContext() {
        return context;
    }

    protected RelativeLayout getContainer() {
        return container;
    }

    protected Observer getHost() {
        return host;
    }

    public boolean isActive() {
        return active;
    }

    protected void setActive(boolean active) {
        this.active = active;
    }

    /**
     * The screen stays on while the video plays.
     */
    protected void setPlaying(boolean playing) {
        container.setKeepScreenOn(playing);
    }

    /**
     * A no-op by default; overriding it is optional, unlike the abstract handlers.
     */
    protected void onStop() {
    }

    protected abstract VideoView getVideoView();

    protected abstract void onPause();

    protected abstract void onResume();

    protected abstract void onDestroy();

    protected abstract boolean onBackPressed();

    protected abstract void onSaveInstanceState(Bundle outState);

    protected abstract void onConfigurationChanged(Configuration newConfig);

    /**
     * Package-private, so a concrete subclass must live in this package to implement it.
     */
    abstract void onActivityResult(int requestCode, int resultCode, Intent data);
}
