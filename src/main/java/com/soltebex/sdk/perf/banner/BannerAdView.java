/*
 * Runs the banner's load and refresh cycle. Each request, whether from loadAd or a refresh, stores
 * the response and posts a render to the main looper. The render replaces the content view and
 * resizes the banner from the response, and a one-shot Timer is armed for the next refresh. Window
 * visibility and screen broadcasts start and stop that timer through the shared refreshTimer
 * field, and the visible flag decides whether request callbacks arm it again. Listener events and
 * the impression work all reach the main looper through handler, and destroy cancels the request,
 * the timer and the renderer.
 */
package com.soltebex.sdk.perf.banner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.soltebex.sdk.perf.base.AdContainerLayout;
import com.soltebex.sdk.perf.base.BaseAdView;
import com.soltebex.sdk.perf.listener.MNGAd;
import com.soltebex.sdk.perf.listener.MNGAdListener;
import com.soltebex.sdk.perf.request.AdRequest;
import com.soltebex.sdk.perf.request.MNGRequestAdResponse;
import com.soltebex.sdk.perf.request.MNGRequestBuilder;
import com.soltebex.sdk.perf.util.AdTracker;
import com.soltebex.sdk.perf.util.AdUtils;
import com.soltebex.sdk.perf.util.ContentWebView;
import com.soltebex.sdk.perf.util.MNGAdSize;
import com.soltebex.sdk.perf.viewability.MAdvertiseViewability.ViewabilityTracker;

import java.util.Timer;
import java.util.TimerTask;

/**
 * <code>BannerAdView</code> is used to load and display text, rich media or other banners.
 * <p>
 * Ads are requested with {@link #loadAd()} and released with {@link #destroy()}.
 * </p>
 * <p>
 * While the view is visible and the screen is on, a new ad is requested after the refresh
 * interval given by the current ad response.
 * </p>
 */
public class BannerAdView extends BaseAdView implements MNGAd {

    /**
     * The post methods read this field only when their runnable runs, so a listener set or cleared
     * before then is the one that counts.
     */
    private MNGAdListener adListener;
    //Request success
    private MNGRequestAdResponse adResponse;

    /**
     * Set only by onWindowVisibilityChanged and false until the first call. Request callbacks and
     * the screen receiver read it to decide whether to re-arm the timer.
     */
    private boolean visible;
    /**
     * The content currently shown. Each render releases it before building its replacement, and
     * destroy releases it and sets it to null.
     */
    private BannerContentView contentView;

    /**
     * Holds the single pending refresh. It is null when nothing is scheduled, and it is always
     * cancelled before it is replaced.
     */
    private Timer refreshTimer;

    private Context context;

    /**
     * This is the same object that was passed to super. BaseAdView replaces a width of -1 on that
     * object, so this field already holds the screen width when a request is built.
     */
    private MNGAdSize adSize2;
    /**
     * Created only by the impression callback. The previous renderer is destroyed before each new
     * one, and destroy releases the last one.
     */
    private ContentWebView renderer;
    /**
     * Every post in this class goes through this handler, so request, Timer and content callbacks
     * all reach views and listeners on the main thread.
     */
    private Handler handler;

    public BannerAdView(Context context, String placementId, MNGAdSize adSize) {
        super(context, placementId, adSize);

        this.context = context;
        this.adSize2 = adSize;

        this.handler = new Handler(context.getMainLooper());
    }

    /**
     * The render is posted to the main looper, so view changes always happen there whichever
     * thread calls this. It returns early if adResponse was cleared, for example by destroy,
     * before the post runs.
     */
    private void scheduleContentRender(final boolean fromRefresh) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                if (adResponse == null) {
                    return;
                }

                // The previous content is released before the new view is built, so two content
                // views never hold ad resources at once.
                BannerContentView cachedContent = contentView;
                if (cachedContent != null) {
                    cachedContent.release();
                }
                // fromRefresh becomes the content view's initialLoad flag. Content shown by a
                // refresh therefore sends no loaded or error callbacks.
                contentView = new BannerContentView(getContext(), adResponse, createListener(), fromRefresh, createViewabilityCallback());
                contentView.setLayoutParams(new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));

                // Size is applied from the response before the content is added. A width or height
                // of 0 becomes MATCH_PARENT.
                updateLayoutParams();
                // The content is added only after updateLayoutParams has sized the banner from the
                // same response.
                addView(contentView);
            }
        });
    }

    @Override
    public void destroy() {
        // Teardown order matters. The pending request is cancelled and the timer stopped, so no
        // refresh starts after destroy. adResponse is cleared last, so renders that are already
        // posted return early.
        if (contentView != null) {
            contentView.release();
            contentView = null;
        }
        if (adRequest != null) {
            adRequest.cancel();
        }
        stopRefreshTimer();
        // Removing the view from an attached parent detaches it, and onDetachedFromWindow then
        // unregisters the screen receiver.
        if (getParent() != null && getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }

        // A renderer exists only after an impression callback has run, so before that this step
        // does nothing.
        if (renderer != null) {
            renderer.destroy();
            renderer = null;
        }

        // The listener is cleared before the response, so runnables that are still queued find no
        // listener to call.
        adListener = null;
        adResponse = null;
    }

    /**
     * Get the listener for this banner ad view.
     *
     * @return The listener for this ad view.
     */
    public MNGAdListener getAdListener() {
        return adListener;
    }

    /**
     * Obtain the value of the response for the current ad stored in this view.
     *
     * @return An {@link MNGRequestAdResponse} object, or <tt>null</tt> if no ad is stored in
     * this view.
     * @see MNGRequestAdResponse
     */
    public MNGRequestAdResponse getAdResponse() {
        return adResponse;
    }

    /**
     * This needs a stored response. adResponse is null before the first successful load and after
     * destroy.
     */
    public int getPreferredHeight() {
        return adResponse.getHeight();
    }

    @Override
    public void loadAd() {
        // fromRefresh is false, so the failure of this request is posted to the listener, unlike a
        // refresh failure.
        requestAd(false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new receiver is registered on every attach and unregistered on detach, so the pair
        // follows the window attachment.
        registerScreenReceiver();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The receiver is unregistered before super runs, so no screen broadcast reaches a
        // detached view.
        unregisterScreenReceiver();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // The refresh timer runs only while the window is visible. Hiding the view stops it, and
        // showing it restarts the full interval.
        if (visibility == View.VISIBLE) {
            visible = true;
            restartRefreshTimer();
        } else {
            visible = false;
            stopRefreshTimer();
        }
    }

    /**
     * Set the listener to this ad view. It will notify the creator of this banner ad
     * the current state of the ad.
     *
     * @param adListener The listener for this ad.
     */
    public void setAdListener(final MNGAdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Adapts the content view's events to this banner. Load, error and click events are posted
     * again on the main looper with this view as the ad, while the shown, VPAID and completed
     * events are ignored.
     */
    private MNGAdListener createListener() {
        return new MNGAdListener() {

            @Override
            public void onAdLoaded(MNGAd ad) {

                notifyAdLoaded();
            }

            @Override
            public void onAdShown() {
            }

            @Override
            public void onAdShownVpaid() {

            }

            @Override
            public void notfiyAdCompleted(MNGAd ad) {

            }

            @Override
            public void onError(MNGAd ad, Exception exception) {
                postError(exception);
            }

            @Override
            public void onAdClicked(MNGAd ad) {

                // Only the listener call is posted to the main looper. trackClick runs at once, on
                // the thread that delivered the click.
                postClicked();
                // The field is copied to a local, so a destroy between the check and the call
                // cannot null it. Click tracking goes to the response shown when the click
                // happened.
                MNGRequestAdResponse response = adResponse;
                if (response != null) {
                    response.trackClick();
                }
            }
        };
    }

    /**
     * This reads adResponse without a null check, so it relies on a response still being stored
     * when the impression manager becomes ready. The impression timer length comes from that
     * response.
     */
    private AdContainerLayout.ImpressionManagerListener createViewabilityCallback() {
        return new AdContainerLayout.ImpressionManagerListener() {
            @Override
            public void onImpressionManagerReady(ViewabilityTracker impressionManager) {

                // The impression is reported before the impression timer starts and before the
                // renderer is rebuilt.
                adResponse.notifyImpression();

                if (impressionManager != null) {
                    impressionManager.startImpressionTimer(adResponse.getImpressionDuration());
                }
                // The ContentWebView is created and rendered on the main looper, because it is a
                // view.
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        if (renderer != null) {
                            renderer.destroy();
                        }
                        renderer = new ContentWebView(context);
                        // adResponse is read when this runnable runs, not when the impression
                        // fired, so the renderer gets whichever response is stored at that moment.
                        renderer.render(adResponse);

                    }
                });

                // A new AdTracker is created on each call, and it saves the tracking info of the
                // current response.
                AdTracker adTracker = new AdTracker(getContext());

                adTracker.saveTrackingInfo(adResponse.getTrackingInfo());
            }
        };
    }

    /**
     * Failures during a refresh are silent. Only a failure on loadAd reaches the listener. Either
     * way the timer restarts while visible, using the interval of the last stored response.
     */
    private AdRequest.AdRequestCallback createRequestCallback(final boolean fromRefresh) {
        return new AdRequest.AdRequestCallback() {
            @Override
            public void onTaskSucceed(MNGRequestAdResponse validResponse) {

                // The response is stored before the render is posted, because the render reads the
                // field rather than a copy.
                adResponse = validResponse;

                scheduleContentRender(fromRefresh);

                if (visible) {
                    restartRefreshTimer();
                }
            }

            @Override
            public void onTaskFailed(Exception exception) {
                if (!fromRefresh) {
                    postError(exception);
                }
                if (visible) {
                    restartRefreshTimer();
                }
            }
        };
    }

    private void postClicked() {
        handler.post(new Runnable() {

            @Override
            public void run() {

                // The listener is copied to a local, so it cannot be cleared by destroy between
                // the null check and the call.
                MNGAdListener adListener = BannerAdView.this.adListener;
                if (adListener != null) {
                    adListener.onAdClicked(BannerAdView.this);
                }
            }
        });
    }

    private void notifyAdLoaded() {
        handler.post(new Runnable() {

            @Override
            public void run() {

                MNGAdListener adListener = BannerAdView.this.adListener;
                if (adListener != null) {
                    adListener.onAdLoaded(BannerAdView.this);
                }
            }
        });
    }

    /**
     * Errors reach the listener only through this post, so a destroy before the runnable runs
     * drops the error.
     */
    private void postError(final Exception exception) {
        handler.post(new Runnable() {

            @Override
            public void run() {

                MNGAdListener adListener = BannerAdView.this.adListener;
                if (adListener != null) {
                    adListener.onError(BannerAdView.this, exception);
                }
            }
        });
    }

    /**
     * At most one request is in flight. A new request cancels the previous one, so a stale
     * callback cannot overwrite a newer response.
     */
    private void requestAd(final boolean fromRefresh) {
        if (adRequest != null) {
            adRequest.cancel();
        }

        // The builder is made again for every request, so targeting values set after loadAd are
        // sent with the next refresh.
        adRequest = new AdRequest(getBannerRequest(), createRequestCallback(fromRefresh));
        adRequest.start();
    }

    private void registerScreenReceiver() {
        // Screen off stops refreshing. It resumes only on ACTION_USER_PRESENT, after unlock, not
        // when the screen merely turns on. Both cases act only while the view is visible.
        receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                    if (visible) {
                        stopRefreshTimer();
                    }
                } else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                    if (visible) {
                        restartRefreshTimer();
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // The receiver field is replaced on each attach. Only the latest receiver is unregistered
        // on detach.
        getContext().registerReceiver(receiver, filter);
    }

    private void unregisterScreenReceiver() {
        try {
            getContext().unregisterReceiver(receiver);
        } catch (Exception e) {
            //In case error when receiver not registered
        }
    }

    private void restartRefreshTimer() {
        // The old Timer is cancelled first, so only one refresh is ever pending.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        startRefreshTimer();
    }

    private void startRefreshTimer() {
        // An interval of 0 or less disables refresh, as does having no response yet.
        // Timer.schedule reads the value as milliseconds, so 30000 means one request after 30
        // seconds.
        if (adResponse == null || adResponse.getRefreshInterval() <= 0) {
            return;
        }
        int timeout = adResponse.getRefreshInterval();
        // The task keeps this view and calls requestAd(true) when it fires, so the resulting
        // callback runs the refresh path.
        AdRefreshTask task = new AdRefreshTask(this);
        // Each schedule creates a new Timer with its own thread and fires once. The next refresh
        // is scheduled only from the request callback.
        refreshTimer = new Timer();
        refreshTimer.schedule(task, timeout);
    }

    private void stopRefreshTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    /**
     * Applies the response size to the banner itself. Existing params are reused so that fields
     * set by the parent, such as gravity or margins, are kept. New ViewGroup params are created
     * only when the view has none. This needs a stored response and is called only from the
     * render, after its null check.
     */
    private void updateLayoutParams() {

        int bannerWidth = getBannerWidth();
        int bannerHeight = getBannerHeight();

        ViewGroup.LayoutParams layoutParams = getLayoutParams();

        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(bannerWidth, bannerHeight);
        } else {
            layoutParams.width = bannerWidth;
            layoutParams.height = bannerHeight;
        }
        setLayoutParams(layoutParams);
    }

    private int getBannerHeight() {
        int bannerHeight = adResponse.getHeight();
        // 0 maps to -1, which equals ViewGroup.LayoutParams.MATCH_PARENT. Other values are treated
        // as dp and converted to pixels.
        if (0 == bannerHeight) {
            return -1;
        } else {
            return (int) AdUtils.dipToPixels(bannerHeight, getContext());
        }
    }

    /**
     * Maps the width the same way as getBannerHeight does. 0 becomes -1, which is MATCH_PARENT,
     * and any other value goes through AdUtils.dipToPixels and is cut to an int.
     */
    private int getBannerWidth() {

        int bannerWidth = adResponse.getWidth();
        if (0 == bannerWidth) {
            return -1;
        } else {
            return (int) AdUtils.dipToPixels(bannerWidth, getContext());
        }
    }

    /**
     * Builds a request from the placement, an AdTracker tracking id and whichever BaseAdView
     * targeting fields are set. Fields left null are not sent.
     */
    private MNGRequestBuilder getBannerRequest() {
        AdTracker trackingId = new AdTracker(getContext());
        String trackId = trackingId.getTrackingId();

        final MNGRequestBuilder request = new MNGRequestBuilder(getContext(), placementId, trackId);

        if (location != null) {
            request.setLatitude(location.getLatitude());
            request.setLongitude(location.getLongitude());
        }
        if (gender != null) {
            request.setGender(gender);
        }
        if (age != null) {
            request.setAge(age);
        }
        if (zip != null) {
            request.setZip(zip);
        }
        if (adSize2 != null) {
            // The width sent here is the screen width when the banner was built with a width of
            // -1, because BaseAdView resolved it on this same object.
            request.setSize(adSize2.getWidth(), adSize2.getHeight());
        }
        if (keyWords != null) {
            request.setKeyword(keyWords);
        }
        // Large formats are requested only when the requested size is at least 267x150. For
        // example, 300x250 qualifies and 320x50 does not.
        if (adSize2 != null && adSize2.getWidth() >= 267 && adSize2.getHeight() >= 150) {
            request.enableLargeFormats();
            request.enableLargeFormatExtras();
        }

        // Every request from this view is marked as a banner, whatever its size.
        request.markAsBanner();
        return request;
    }

    /**
     * This runs on the Timer's thread, so requestAd, and with it the cancel of any pending
     * request, starts off the main thread.
     */
    private class AdRefreshTask extends TimerTask {

        private final BannerAdView owner;

        AdRefreshTask(BannerAdView owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            // The refresh runs on the Timer's own thread. All view work after it is posted to the
            // main looper by the callbacks.
            owner.requestAd(true);
        }
    }
}
