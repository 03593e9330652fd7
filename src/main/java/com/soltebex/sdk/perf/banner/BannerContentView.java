/*
 * Builds the banner's ad view from an ad response and relays its load, click and error events to
 * an MNGAdListener. The constructor posts setupView to the main looper, so the ad view is created
 * on the UI thread after construction returns. setupView adds exactly one full-size child picked
 * from the response (MRAID, video, HTML, VPAID or VAST) and then the ad-choice view. The child
 * views call back through listeners built here, which funnel into notifyLoaded, notifyClicked and
 * reportError. release drops the listener and tears down whichever child exists.
 */
package com.soltebex.sdk.perf.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.soltebex.sdk.perf.base.AdContainerLayout;
import com.soltebex.sdk.perf.listener.MNGAdListener;
import com.soltebex.sdk.perf.mraid.MraidAdView;
import com.soltebex.sdk.perf.request.MNGRequestAdResponse;
import com.soltebex.sdk.perf.util.AdType;
import com.soltebex.sdk.perf.util.PlacementType;
import com.soltebex.sdk.perf.view.AdContainerView;
import com.soltebex.sdk.perf.viewability.ViewabilityConfig;
import com.soltebex.sdk.perf.viewability.ViewabilityTracker;
import com.soltebex.sdk.perf.vast.VastAdView;
import com.soltebex.sdk.perf.video.VideoAdView;
import com.soltebex.sdk.perf.vpaid.VpaidAdView;

/**
 * <code>BannerContentView</code> is an extension of {@link AdContainerLayout} that holds ad content.
 */
@SuppressLint("SetJavaScriptEnabled")
public class BannerContentView extends AdContainerLayout {

    /**
     * Only one of these five is set by a given setupView run; the rest stay null, which release
     * relies on.
     */
    private MraidAdView mraidView;
    private AdContainerView htmlView;
    private VideoAdView videoView;
    private VastAdView vastView;
    private VpaidAdView vpaidView;

    /**
     * When true, load and error notifications are suppressed, but clicks are still reported.
     */
    private boolean initialLoad;
    private MNGAdListener adListener;
    private MNGRequestAdResponse adResponse;

    /**
     * The fields are assigned before the post so that setupView, running later on the main thread,
     * sees the response and listener.
     */
    public BannerContentView(Context context, MNGRequestAdResponse adResponse, MNGAdListener adListener, boolean initialLoad, ImpressionManagerListener managerCallback) {
        super(context, adResponse, managerCallback);

        this.initialLoad = initialLoad;
        this.adListener = adListener;
        this.adResponse = adResponse;
        try {
            final Handler h = new Handler(context.getMainLooper());
            h.post(new Runnable() {

                @Override
                public void run() {
                    setupView();
                }
            });
        } catch (Exception ex) {
        }
    }

    /**
     * Implement interface {@link AdContainerView.AdContainerListener}
     */
    private AdContainerView.AdContainerListener createHtmlListener() {
        // Shared by the HTML and video views: a load maps to notifyLoaded, an error to
        // reportError, a click to notifyClicked.
        return new AdContainerView.AdContainerListener() {

            @Override
            public void onAdLoaded() {
                notifyLoaded();
            }

            @Override
            public void onAdLoadFailed() {

            }

            @Override
            public void onAdError(String error) {
                reportError(error);
            }

            @Override
            public void onAdClicked() {
                notifyClicked();
            }

            @Override
            public void onAdShown() {

            }

        };
    }

    /**
     * Implement {@link MraidAdView.MraidAdEventListener}
     */
    private MraidAdView.MraidAdEventListener createMraidListener() {
        // MRAID readiness counts as a load, and an action, a resize or an expand are each reported
        // as a click.
        return new MraidAdView.MraidAdEventListener() {

            @Override
            public void onReady() {
                notifyLoaded();
            }

            @Override
            public void onError(String error) {
                reportError(error);
            }

            @Override
            public void onClosed() {

            }

            @Override
            public void onActionDone() {

                notifyClicked();
            }

            @Override
            public void onResized() {

                notifyClicked();
            }

            @Override
            public void onExpanded() {

                notifyClicked();
            }
        };
    }

    private VastAdView.AdViewListener createVastListener() {
        return new VastAdView.AdViewListener() {

            @Override
            public void onAdShown() {

            }

            @Override
            public void onAdError(Exception exception) {

            }

            @Override
            public void onAdDismissed() {

            }

            @Override
            public void onAdCompleted() {

            }

            @Override
            public void onAdClicked() {

            }
        };
    }

    // type 1 tracks the MRAID view, any other type the HTML view
    private ViewabilityConfig createViewabilityListener(final int type) {
        return new ViewabilityConfig() {

            @Override
            public void onViewReady(@NonNull View view) {
                // The field is read when the callback fires, so once release has nulled it,
                // tracking is not started.
                if (type == 1) {
                    if (null != mraidView) {
                        ViewabilityTracker.getInstance().startTracking(view);
                    }
                } else {
                    if (null != htmlView) {
                        ViewabilityTracker.getInstance().startTracking(view);
                    }
                }
            }

            @Override
            public void onViewReleased(@NonNull View view) {
            }
        };
    }

    private void notifyClicked() {
        if (adListener != null) {
            // The listener receives a null ad. BannerAdView's listener ignores that argument and
            // reports itself instead.
            adListener.onAdClicked(null);
        }
    }

    private void notifyLoaded() {
        // With initialLoad true, an MRAID onReady or an HTML onAdLoaded reaches this method but
        // the listener is not called.
        if (adListener != null && !initialLoad) {
            adListener.onAdLoaded(null);
        }
    }

    private void reportError(String error) {
        if (adListener != null && !initialLoad) {
            adListener.onError(null, new Exception(error));
        }
    }

    private void setupView() {
        setBackgroundColor(adResponse.getBackgroundColor());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        // Non-VAST responses choose MRAID first, then VIDEO ad type, and fall back to the HTML
        // container; VAST responses choose by whether the media file is VPAID.
        if (!adResponse.isVast()) {

            if (adResponse.isMraid()) {
                mraidView = new MraidAdView(getContext(), adResponse, createViewabilityListener(1), createMraidListener(), null, PlacementType.INLINE);
                addView(mraidView, params);
            } else if (adResponse.getAdType() == AdType.VIDEO) {
                videoView = new VideoAdView(getContext(), adResponse, createHtmlListener());
                addView(videoView, params);
            } else {
                htmlView = new AdContainerView(getContext(), adResponse, createViewabilityListener(2), createHtmlListener());
                addView(htmlView, params);
            }

        } else {

            if (adResponse.getVastConfiguration().getMediaFile().isVpaid()) {
                // The VPAID view receives adListener directly rather than a listener built here,
                // so its events bypass initialLoad.
                vpaidView = new VpaidAdView(getContext(), adResponse, null, adListener, null);
                addView(vpaidView, params);
            } else {
                vastView = new VastAdView(getContext(), adResponse, createVastListener());
                addView(vastView, params);
            }

            // Both VAST paths report loaded as soon as the view is added, since the VAST
            // listener's callbacks do nothing; initialLoad still suppresses it.
            notifyLoaded();
        }
        // Added after the ad view, so it is the later child and is drawn above the ad in this
        // layout.
        addAdChoiceView();
    }

    /**
     * Release view and any webviews that may be contained by this view.
     */
    @Override
    public void release() {
        // Cleared first, so any callback fired while the children are torn down hits the null
        // checks in the notify methods and is dropped.
        this.adListener = null;

        // An else-if chain is enough here because setupView creates at most one of these three
        // views.
        if (mraidView != null) {
            mraidView.release();
            mraidView = null;
        } else if (htmlView != null) {
            htmlView.destroy();
            htmlView = null;
        } else if (vpaidView != null) {
            vpaidView.onPlayerClosed();
            vpaidView = null;
        }

        // Video and VAST views are checked separately from the chain above, each released and
        // nulled if present.
        if (videoView != null) {
            videoView.release();
            videoView = null;
        }

        if (vastView != null) {
            vastView.release();
            vastView = null;
        }

        // Parent cleanup runs last, after the child views have been released.
        super.release();
    }
}
