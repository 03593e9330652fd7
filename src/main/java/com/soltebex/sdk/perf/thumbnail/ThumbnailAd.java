/*
 * Shows a small ad view inside an activity and reloads it on a timer while its window is visible.
 * A request built from the targeting fields runs through AdRequest. On success the response is
 * stored, a ThumbnailView of the configured size is built on the main thread, and a refresh is
 * scheduled if the window is visible. The one-shot Timer runs ReloadTask, which starts the next
 * request, so each finished request schedules the one after it. Window visibility and screen
 * broadcasts cancel or restart that timer, and the impression callback starts viewability and
 * records the ad's duration.
 */
package com.soltebex.sdk.perf.thumbnail;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.soltebex.sdk.perf.base.AdContainerLayout;
import com.soltebex.sdk.perf.base.BaseAdView;
import com.soltebex.sdk.perf.listener.MNGAd;
import com.soltebex.sdk.perf.listener.MNGAdListener;
import com.soltebex.sdk.perf.request.AdRequest;
import com.soltebex.sdk.perf.request.MNGRequestAdResponse;
import com.soltebex.sdk.perf.request.MNGRequestBuilder;
import com.soltebex.sdk.perf.util.AdTracker;
import com.soltebex.sdk.perf.util.ContentWebView;
import com.soltebex.sdk.perf.viewability.MAdvertiseViewability.ViewabilityTracker;

import java.util.Timer;
import java.util.TimerTask;

public class ThumbnailAd extends BaseAdView implements MNGAd {

    private Context context;
    private int marginX;
    private int marginY;
    private int gravity;
    private Timer refreshTimer;
    private MNGAdListener adListener;
    private MNGRequestAdResponse adResponse;
    private ThumbnailView thumbnailView;
    private ContentWebView viewability;
    private Handler handler;
    /**
     * Mirrors window visibility from onWindowVisibilityChanged; refreshes are rescheduled only
     * while it is true.
     */
    private boolean visible;
    /**
     * Size handed to each new ThumbnailView; set by the constructor and changed by setDimensions.
     */
    private int width2, height2;
    /**
     * Static, so one container is shared by every ThumbnailAd; each attachToActivity replaces it,
     * and detachFromActivity removes whichever one it currently holds.
     */
    private static RelativeLayout thumbnailContainer;


    /**
     * Width and height in dp, as the superclass takes them; they are also the thumbnail's size
     * until setDimensions changes it.
     */
    public ThumbnailAd(Context context, String adSlotId, int width, int height, int marginX, int marginY,
                       int gravity) {
        super(context, adSlotId, width, height);
        this.width2 = width;
        this.height2 = height;
        this.context = context;
        this.gravity = gravity;
        this.marginY = marginY;
        this.marginX = marginX;
        handler = new Handler(context.getMainLooper());
    }

    @Override
    public void loadAd() {
        startRequest(false);
    }

    @Override
    public void destroy() {
        // The refresh timer is stopped first so no reload starts during teardown; then the views
        // are removed and the response, listener and request are cleared.
        cancelRefresh();
        removeThumbnail();
        resetState();
    }

    public MNGAdListener getAdListener() {
        return adListener;
    }

    public void setThumbnailAdListener(MNGAdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * fromTimer travels through the callback, where it decides whether failures are reported, and
     * is passed on to the new ThumbnailView.
     */
    private void startRequest(final boolean fromTimer) {
        if (adRequest != null) {
            adRequest.cancel();
        }
        adRequest = new AdRequest(getTaskRequest(), createTaskCallback(fromTimer));
        adRequest.start();
    }

    private void resetState() {
        adResponse = null;
        adListener = null;
        if (adRequest != null) {
            adRequest.cancel();
        }
    }

    /**
     * Runs on the main thread through postShow and does nothing without a response. Any previous
     * thumbnail view is cleaned up before a new one is built, of the size the constructor or
     * setDimensions gave.
     */
    private void showThumbnail(final boolean fromTimer) {
        if (adResponse != null) {
            if (thumbnailView != null) {
                thumbnailView.cleanup();
            }
            thumbnailView = new ThumbnailView(getContext(), adResponse, createListener(), fromTimer, createTaskListener(), width2, height2, marginX, marginY, gravity);
             thumbnailView.setBackgroundColor(adResponse.getBackgroundColor());
            thumbnailView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
           setLayoutParams(HtmlUtils.buildLayoutParams(adResponse, getContext(), getLayoutParams()));
            addView(thumbnailView);
        }
    }

    private void removeThumbnail() {
        if (thumbnailView != null) {
            thumbnailView.cleanup();
            thumbnailView = null;
        }
        if (viewability != null) {
            viewability.destroy();
            viewability = null;
        }
        // Takes this view out of whatever ViewGroup holds it, such as the container added by
        // attachToActivity.
        if (getParent() != null && getParent() instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) getParent();
            g.removeView(this);
        }
    }

    private void postError(final Exception error) {
        handler.post(() -> dispatchError(error));
    }

    private void dispatchError(final Exception error) {
        if (adListener != null) {
            adListener.onError(this, error);
        }
    }

    private void postShow(final boolean fromTimer) {
        handler.post(() -> showThumbnail(fromTimer));
    }


    /**
     * Wraps this view in a new wrap-content RelativeLayout and adds it to the activity's content
     * view, placed by the given margins and gravity.
     */
    private void attachToActivity(final Activity activity, int xMargin, int yMargin, int gravity) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        thumbnailContainer = new RelativeLayout(context);
        thumbnailContainer.setLayoutParams(layoutParams);
        thumbnailContainer.addView(ThumbnailAd.this);


        ((ViewGroup)activity.findViewById(android.R.id.content)).addView(thumbnailContainer, HtmlUtils.buildContainerParams(xMargin, yMargin, gravity));

    }

    /**
     * Returns true when a container existed and its removal went through, and false when there was
     * none or the removal threw.
     */
    public boolean detachFromActivity(Activity activity) {
        try {
            if (thumbnailContainer != null && activity != null) {
                ((ViewGroup)activity.findViewById(android.R.id.content)).removeView(thumbnailContainer);
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean showInActivity(boolean fromTimer, Activity activity) {
        // The previous container is always detached first. Only a timer-driven call reattaches, so
        // with fromTimer false the thumbnail is removed and false is returned.
        detachFromActivity(activity);
        if (fromTimer) {
            try {
                attachToActivity(activity, marginX, marginY, gravity);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    private void dispatchLoaded() {
        if (adListener != null) {
            adListener.onAdLoaded(this);
        }
    }

    private void dispatchClick() {
        if (adListener != null) {
            adListener.onAdClicked(this);
        }
    }

    private void postClick() {
        handler.post(() -> dispatchClick());
        // The click is tracked on the response right away on the calling thread, while the
        // listener callback is posted to the main thread.
        if (adResponse != null) {
            adResponse.trackClick();
        }
    }

    private void postLoaded() {
        handler.post(() -> dispatchLoaded());
    }

    private void cancelRefresh() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    private void registerScreenReceiver() {
        // While the window is visible, screen off stops the refresh and user present restarts it,
        // so no reloads run while the screen is off.
        receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(final Context context, final Intent intent) {
                if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                    if (visible) {
                        cancelRefresh();
                    }
                } else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                    if (visible) {
                        restartRefresh();
                    }
                }
            }
        };

        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        getContext().registerReceiver(receiver, filter);
    }

    private void restartRefresh() {
        // Cancelling first keeps the field from losing track of a running timer, since
        // scheduleRefresh always makes a new Timer.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        scheduleRefresh();
    }

    private void refreshIfVisible() {
        if (visible) {
            restartRefresh();
        }
    }

    private void scheduleRefresh() {
        // Schedules a single run, not a repeating one. The response's interval is the delay in
        // milliseconds, so 30000 reloads once after 30 s. Without a response, or with an interval
        // of zero or less, nothing is scheduled.
        if (adResponse != null && adResponse.getRefreshInterval() > 0) {
            final int delay = adResponse.getRefreshInterval();
            final TimerTask timerTask = new ReloadTask(this);
            refreshTimer = new Timer();
            refreshTimer.schedule(timerTask, delay);
        }
    }

    private void unregisterScreenReceiver() {
        // Exceptions are ignored, for example when the receiver was never registered.
        try {
            getContext().unregisterReceiver(receiver);
        } catch (Exception ignored) {
        }
    }

    private MNGRequestBuilder getTaskRequest() {
        // Only non-null targeting fields are added, while app, device and network parameters
        // always are; the agent string comes from AdTracker's stored thumbnail data.
        String agent = new AdTracker(getContext()).getThumbnailData();

        MNGRequestBuilder taskRequest = new MNGRequestBuilder(getContext(), placementId, agent);

        if (location != null) {
            taskRequest.setLatitude(location.getLatitude());
            taskRequest.setLongitude(location.getLongitude());
        }

        if (gender != null) {
            taskRequest.setGender(gender);
        }

        if (age != null) {
            taskRequest.setAge(age);
        }

        if (zip != null) {
            taskRequest.setZip(zip);
        }

        if (keyWords != null) {
            taskRequest.setKeyword(keyWords);
        }
        taskRequest.addAppParams();

        taskRequest.addDeviceInfo();

        taskRequest.addNetworkParams();
        return taskRequest;
    }

    private AdContainerLayout.ImpressionManagerListener createTaskListener() {
        ThumbnailAd self = ThumbnailAd.this;
        return new AdContainerLayout.ImpressionManagerListener() {
            @Override
            public void onImpressionManagerReady(ViewabilityTracker manager) {
                // Set up viewability
                final MNGRequestAdResponse response = adResponse;
                if (response != null) {
                    // Start impression
                    response.notifyImpression();
                    if (manager != null) {
                        manager.startImpressionTimer(response.getImpressionDelay());
                    }
                }
                // Viewability is built on the main thread; it renders adResponse as it stands when
                // the post runs, which may be newer than response.
                handler.post(this::setupViewability);
                if (response != null) {
                    new AdTracker(getContext()).saveThumbnailData(response.getAdDuration());
                }
            }

            // Destroys any earlier ContentWebView before replacing it, so the field never drops a
            // live one.
            private void setupViewability() {
                if (ThumbnailAd.this.viewability != null) {
                    ThumbnailAd.this.viewability.destroy();
                }
                ThumbnailAd.this.viewability = new ContentWebView(self.context);
                ThumbnailAd.this.viewability.render(adResponse);
            }
        };
    }

    private AdRequest.AdRequestCallback createTaskCallback(final boolean fromTimer) {
        ThumbnailAd self = ThumbnailAd.this;
        return new AdRequest.AdRequestCallback() {
            @Override
            public void onTaskSucceed(MNGRequestAdResponse response) {
                // The response must be set before the posted show reads it, and the next refresh
                // is scheduled only once that response, which supplies the interval, is in place.
                setResponseOf(self, response);
                showFromTimer(self, fromTimer);
                refreshIfVisibleOf(self);
            }

            @Override
            public void onTaskFailed(Exception exception) {
                // Failures of timer-driven reloads are not reported to the listener. The refresh
                // is still rescheduled while visible, so a failed reload retries after the
                // previous response's interval.
                if (!fromTimer) {
                    reportErrorOf(self, exception);
                }
                refreshIfVisibleOf(self);
            }
        };
    }

    private MNGAdListener createListener() {
        ThumbnailAd self = ThumbnailAd.this;
        // Forwards ThumbnailView's loaded, clicked and error events to this ad's own listener,
        // each posted to the main thread; the other methods do nothing.
        return new MNGAdListener() {
            public void notfiyAdCompleted(MNGAd ad) {

            }

            @Override
            public void onAdLoaded(MNGAd ad) {
                notifyLoadedOf(self);
            }

            @Override
            public void onAdClicked(MNGAd ad) {
                notifyClickedOf(self);
            }

            public void onAdShown() {

            }

            public void onAdShownVpaid() {

            }

            @Override
            public void onError(MNGAd ad, Exception exception) {
                reportErrorOf(self, exception);
            }
        };
    }

    /**
     * Runs on the Timer's own thread and only starts a new timer-driven request; showing happens
     * later through postShow on the main thread.
     */
    private class ReloadTask extends TimerTask {
        private final ThumbnailAd owner;

        ReloadTask(ThumbnailAd owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            requestFromTimer(owner, true);
        }
    }

    /**
     * Static accessors and forwarders through which the anonymous callbacks and ReloadTask reach
     * this instance's private state and methods.
     */
    static MNGRequestAdResponse getResponseOf(ThumbnailAd self) {
        return self.adResponse;
    }
    static boolean isVisibleOf(ThumbnailAd self) {
        return self.visible;
    }
    static ContentWebView getViewabilityOf(ThumbnailAd self) {
        return self.viewability;
    }
    static void setResponseOf(ThumbnailAd self, MNGRequestAdResponse response) {
        self.adResponse = response;
    }
    static void setViewabilityOf(ThumbnailAd self, ContentWebView viewability) {
        self.viewability = viewability;
    }
    static Handler getHandlerOf(ThumbnailAd self) {
        return self.handler;
    }
    static Context getContextOf(ThumbnailAd self) {
        return self.context;
    }

    static void showFromTimer(ThumbnailAd self, boolean fromTimer) {
        self.postShow(fromTimer);
    }
    static void notifyLoadedOf(ThumbnailAd self) {
        self.postLoaded();
    }
    static void reportErrorOf(ThumbnailAd self, Exception exception) {
        self.postError(exception);
    }
    static void notifyClickedOf(ThumbnailAd self) {
        self.postClick();
    }
    static void requestFromTimer(ThumbnailAd self, boolean fromTimer) {
        self.startRequest(fromTimer);
    }
    static void refreshIfVisibleOf(ThumbnailAd self) {
        self.refreshIfVisible();
    }
    static void cancelRefreshOf(ThumbnailAd self) { self.cancelRefresh(); }
    static void restartRefreshOf(ThumbnailAd self) { self.restartRefresh(); }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The screen receiver lives from attach to detach, matching unregisterScreenReceiver in
        // onDetachedFromWindow.
        registerScreenReceiver();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Becoming visible restarts the refresh countdown from the full interval; any other
        // visibility cancels it.
        if (visibility == View.VISIBLE) {
            visible = true;
            restartRefresh();
        } else {
            visible = false;
            cancelRefresh();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        unregisterScreenReceiver();
        super.onDetachedFromWindow();
    }

    public void setDimensions(int width, int height) {
        this.width2 = width;
        this.height2 = height;
        // New dimensions take effect through a fresh non-timer request, whose success builds a
        // ThumbnailView at the new size.
        startRequest(false);
    }
}
