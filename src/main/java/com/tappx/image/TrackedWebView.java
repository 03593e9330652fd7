/*
 * A base WebView for ads that ties each instance to an impression tracking session and forwards
 * its window and visibility events to two optional listeners. destroy unregisters the view, stops
 * the session and, while the session is still active, defers the WebView teardown. URL loads
 * always run on the main thread.
 */
package com.tappx.image;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.Map;

public abstract class TrackedWebView extends BaseWebView {
    /**
     * Static, so initialize is called for the first instance built in the process only.
     */
    private static boolean sInitialized = false;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ImpressionTracker adSession;
    /**
     * Last known visibility, so the visibility listener hears only real changes.
     */
    private boolean visible;
    private VisibilityListener visibilityListener;
    private WebViewEventsListener eventsListener;

    public TrackedWebView(Context context) {
        // The application context keeps the view from holding an Activity alive.
        super(context.getApplicationContext());
        setVisibleState(false);
        configureSettings();
        WebViewConfigurator.configure(this);
        if (!sInitialized) {
            initialize(getContext());
            sInitialized = true;
        }
        this.visible = getVisibility() == VISIBLE;
        // Created last, after settings and visibility are in place; every later use of the session
        // checks it for null first.
        adSession = ServiceLocator.getInstance(context).getPreferenceHolder().createAdSession(this);
    }

    private void configureSettings() {
        // Pages in this view cannot read local files or content providers, and file URLs cannot
        // reach other origins.
        getSettings().setAllowFileAccess(false);
        getSettings().setAllowContentAccess(false);
        getSettings().setAllowFileAccessFromFileURLs(false);
        getSettings().setAllowUniversalAccessFromFileURLs(false);
    }

    private void initialize(Context context) {
    }

    @Override
    public void destroy() {
        // Unregistered first, so the registry drops the view before any teardown.
        WebViewRegistry.unregister(this);
        removeAllViews();
        if (adSession != null && adSession.isSessionActive()) {
            // while the session is active, the view is destroyed one second later
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    destroyInternal();
                }
            }, 1000);
        } else {
            super.destroy();
        }
        if (adSession != null) {
            // The session is stopped right away, before the delayed teardown runs.
            adSession.stop();
        }
    }

    private void destroyInternal() {
        // Lets the posted runnable reach the parent's destroy without re-entering this override,
        // which would unregister the view and stop the session a second time.
        super.destroy();
    }

    public void setVisibleState(boolean state) {
    }

    @Override
    public void loadUrl(final String url, final Map additionalHttpHeaders) {
        // WebView must be used on the main thread; from another thread the load is posted and this
        // call returns before the load starts.
        if (!ImageBlurrer.isMainThread()) {
            ImageBlurrer.postToMain(new Runnable() {
                @Override
                public void run() {
                    TrackedWebView.super.loadUrl(url, additionalHttpHeaders);
                }
            });
            return;
        }
        super.loadUrl(url, additionalHttpHeaders);
    }

    @Override
    public void loadUrl(final String url) {
        if (!ImageBlurrer.isMainThread()) {
            ImageBlurrer.postToMain(new Runnable() {
                @Override
                public void run() {
                    TrackedWebView.super.loadUrl(url);
                }
            });
            return;
        }
        super.loadUrl(url);
    }

    public void disableMediaGesture() {
        // Lets media start playing without a user tap.
        getSettings().setMediaPlaybackRequiresUserGesture(false);
    }

    public boolean isVisible() {
        return visible;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (eventsListener != null) {
            eventsListener.onAttachedToWindow();
        }
    }

    /**
     * Not a View callback: it tells the events listener the view was released.
     */
    public void onDetached() {
        if (eventsListener != null) {
            eventsListener.onReleased();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The listener hears of the detach before the parent handles it.
        if (eventsListener != null) {
            eventsListener.onDetached();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        boolean isVisible = visibility == View.VISIBLE;
        // Only VISIBLE versus not counts here, so INVISIBLE to GONE stays silent for this
        // listener, while the events listener below still gets every call.
        if (isVisible != visible) {
            visible = isVisible;
            if (visibilityListener != null) {
                visibilityListener.onVisibilityChanged(visible);
            }
        }
        if (eventsListener != null) {
            eventsListener.onViewVisibilityChanged(changedView, visibility);
        }
    }

    public void setVisibilityChangedListener(@Nullable VisibilityListener visibilityChangedListener) {
        visibilityListener = visibilityChangedListener;
    }

    public void setWebviewEventsListener(WebViewEventsListener listener) {
        eventsListener = listener;
    }

    public void onAdReady(View root, ObstructionType type) {
        if (adSession != null) {
            // Registers the given view with the session as an obstruction of the given type.
            adSession.addObstruction(root, type);
        }
    }

    public interface VisibilityListener {

        void onVisibilityChanged(boolean isVisible);
    }

    public interface WebViewEventsListener {

        void onReleased();

        void onDetached();

        void onAttachedToWindow();

        void onViewVisibilityChanged(View changedView, int visibility);
    }
}
