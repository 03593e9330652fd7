/*
 * Loads and shows an in-feed ad: loadAd builds a request from placement, size and targeting, runs
 * it, and on success replaces the child with a fresh InfeedAdView built from the response. Events
 * from the request and from that child are re-posted through mainHandler before reaching the
 * publisher's listener, with this object as the ad. When the child reports its impression manager
 * ready, the impression is reported, a viewability timer is started, the response is rendered into
 * a ContentWebView and its tracking info is saved. destroy undoes all of this.
 */
package com.soltebex.sdk.perf.infeed;

import android.content.Context;
import android.view.ViewGroup;

import com.soltebex.sdk.perf.base.AdContainerLayout;
import com.soltebex.sdk.perf.base.BaseAdView;
import com.soltebex.sdk.perf.listener.MNGAd;
import com.soltebex.sdk.perf.listener.MNGInfeedListener;
import com.soltebex.sdk.perf.request.AdRequest;
import com.soltebex.sdk.perf.request.MNGRequestAdResponse;
import com.soltebex.sdk.perf.request.MNGRequestBuilder;
import com.soltebex.sdk.perf.util.AdTracker;
import com.soltebex.sdk.perf.util.AdUtils;
import com.soltebex.sdk.perf.util.ContentWebView;
import com.soltebex.sdk.perf.viewability.MAdvertiseViewability.ViewabilityTracker;

public class InfeedAd extends BaseAdView implements MNGAd {

    private InfeedAdView adView;
    private MNGInfeedListener infeedListener;
    private MNGRequestAdResponse adResponse;
    private ContentWebView webView;
    private Context context;

    public InfeedAd(Context context, String placementId, int width, int height) {
        super(context, placementId, width, height);
        this.context = context;
    }

    public MNGRequestAdResponse getAdResponse() {
        return adResponse;
    }

    /**
     * Targeting fields from the base class are copied only when set; size, infeed format, MRAID
     * and HTML are always requested.
     */
    private MNGRequestBuilder getInfeedRequest() {
        AdTracker tracker = new AdTracker(getContext());
        String trackingId = tracker.getTrackingId();
        MNGRequestBuilder builder = new MNGRequestBuilder(getContext(), placementId, trackingId);
        if(location != null){
            builder.setLatitude(location.getLatitude());
            builder.setLongitude(location.getLongitude());
        }
        if (gender != null) {
            builder.setGender(gender);
        }
        if (age != null) {
            builder.setAge(age);
        }
        if (zip != null) {
            builder.setZip(zip);
        }
        builder.setSize(width,height);
        builder.setInfeedFormat();
        builder.enableMraid();
        builder.enableHtml();
        // Video and VAST are requested only when both sides are strictly larger than the converted
        // 267 by 150 minimums; if those convert to 534 and 300, a 600 by 300 slot gets no video
        // because 300 is not greater than 300.
        if(width > AdUtils.dpToPx(267, getContext()) && (height > AdUtils.dpToPx(150, getContext()))){
            builder.enableVideo();
            builder.enableVast();
        }
        return builder;
    }

    /**
     * Gets the Callback that will be used to report Viewability tracking events.
     *
     * @return the view callback to use
     */
    private AdContainerLayout.ImpressionManagerListener createViewCallback() {
        return new AdContainerLayout.ImpressionManagerListener() {
            @Override
            public void onImpressionManagerReady(ViewabilityTracker mViewabilityTracker) {
                adResponse.notifyImpression();
                if(mViewabilityTracker != null) {
                    mViewabilityTracker.startImpressionTimer(adResponse.getImpressionDuration());
                }
                // The web view is created on mainHandler's thread and kept in webView so that
                // destroy can release it.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        webView = new ContentWebView(context);
                        webView.render(adResponse);
                    }
                });
                AdTracker adTracker = new AdTracker(getContext());
                adTracker.saveTrackingInfo(adResponse.getTrackingInfo());
            }
        };
    }

    /**
     * The listener is read when the runnable runs, not when it is posted, so an error queued
     * before destroy is dropped.
     */
    private void postError(final Exception e){
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (infeedListener != null) {
                    infeedListener.onInfeedError(InfeedAd.this,e);
                }
            }
        });
    }

    /**
     * InfeedAdView reports events with a null ad, so this relay ignores that argument and re-posts
     * each event with InfeedAd.this instead.
     */
    private MNGInfeedListener createInfeedListener(){
        return new MNGInfeedListener() {
            @Override
            public void onInfeedClicked(MNGAd infeed) {
                postClick();
            }

            @Override
            public void onInfeedError(MNGAd infeed, Exception e) {
                postError(e);
            }

            @Override
            public void onInfeedFailed(MNGAd infeed, Exception e) {
                postFailed(e);
            }

            @Override
            public void onInfeedLoaded(MNGAd infeed) {
                postLoaded();
            }
        };
    }

    private void postFailed(final Exception exception) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (infeedListener != null) {
                    infeedListener.onInfeedFailed(InfeedAd.this, exception);
                }
            }
        });
    }

    private AdRequest.AdRequestCallback createRequestCallback(){
        return new AdRequest.AdRequestCallback() {
            @Override
            public void onTaskSucceed(MNGRequestAdResponse mngRequestAdResponse) {
                // The response is stored before rebuildAdView posts its work, and the posted
                // runnable reads this field rather than a captured copy.
                adResponse = mngRequestAdResponse;
                rebuildAdView();
            }

            @Override
            public void onTaskFailed(Exception e) {
                postFailed(e);
            }
        };
    }

    /**
     * Any earlier request is cancelled before it is replaced, and each call builds its request
     * anew, so targeting set after a previous load is picked up.
     */
    private void startRequest(){
        if(adRequest != null) {
            adRequest.cancel();
        }
        adRequest = new AdRequest(getInfeedRequest(), createRequestCallback());
        adRequest.start();
    }

    private void postClick(){
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (infeedListener != null) {
                    infeedListener.onInfeedClicked(InfeedAd.this);
                }
                // The click is tracked after the publisher is notified, and only while a response
                // is still held; after destroy it is skipped.
                if(adResponse != null) {
                    adResponse.trackClick();
                }

            }
        });
    }

    private void postLoaded(){
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (infeedListener != null) {
                    infeedListener.onInfeedLoaded(InfeedAd.this);
                }
            }
        });
    }
    /**
     * Runs on mainHandler: the old child is released, which detaches it, before the new one is
     * added, so at most one InfeedAdView from this object stays attached; if destroy cleared the
     * response first, nothing is added.
     */
    private void rebuildAdView() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (adResponse != null) {
                        if (adView != null) {
                            adView.release();
                        }
                        adView = new InfeedAdView(getContext(),adResponse, createInfeedListener(), createViewCallback());
                        InfeedAd.this.addView(adView);
                }
            }
        });
    }

    @Override
    public void destroy() {
        if (adView != null) {
            adView.release();
            adView = null;
        }

        if (adRequest != null) {
            adRequest.cancel();
        }
        if(getParent() != null && getParent() instanceof ViewGroup){
            ((ViewGroup) getParent()).removeView(this);
        }
        if(webView != null) {
            webView.destroy();
            webView = null;
        }
        infeedListener = null;
        adResponse = null;
    }

    public MNGInfeedListener getInfeedListener() {
        return infeedListener;
    }

    public void setInfeedListener(MNGInfeedListener listener) {
        this.infeedListener = listener;
    }

    /**
     * Returns zero before a response arrives or after destroy; otherwise it returns the height the
     * response reports.
     */
    public int getPreferredHeight() {
        if (adResponse != null) {
            return adResponse.getHeight();
        }
        return 0;
    }

    @Override
    public void loadAd() {
        startRequest();
    }

}
