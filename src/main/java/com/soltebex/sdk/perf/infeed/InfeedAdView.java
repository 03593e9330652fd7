/*
 * Builds exactly one ad child for a response once the main looper runs it: an MRAID, video or
 * banner view for non-VAST responses, or a VPAID or VAST view for VAST ones, plus an ad choice
 * view. Each child's listener funnels loads, clicks and errors into three notify methods that
 * forward to the infeed listener with a null ad, and a load also starts viewability tracking. With
 * the "parallax" effect, onMeasure forces an exact height from the screen size, and a pre-draw
 * listener re-centres every child in the visible area before each draw. release tears down the
 * child, the listener and the pre-draw hook, and detaches the view.
 */
package com.soltebex.sdk.perf.infeed;

import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.soltebex.global.AdsConfig;
import com.soltebex.sdk.perf.base.AdContainerLayout;
import com.soltebex.sdk.perf.listener.MNGAd;
import com.soltebex.sdk.perf.listener.MNGAdListener;
import com.soltebex.sdk.perf.listener.MNGInfeedListener;
import com.soltebex.sdk.perf.mraid.MraidAdView;
import com.soltebex.sdk.perf.parallax.ParallaxHelper;
import com.soltebex.sdk.perf.request.MNGRequestAdResponse;
import com.soltebex.sdk.perf.util.AdType;
import com.soltebex.sdk.perf.util.PlacementType;
import com.soltebex.sdk.perf.vast.VastAdView;
import com.soltebex.sdk.perf.view.AdContainerView;
import com.soltebex.sdk.perf.video.VideoAdView;
import com.soltebex.sdk.perf.viewability.ViewabilityTracker;
import com.soltebex.sdk.perf.vpaid.VpaidAdView;

public class InfeedAdView extends AdContainerLayout {
    private MraidAdView mraidAd;
    private AdContainerView bannerAd;
    private VastAdView vastAd;
    private VpaidAdView vpaidAd;
    private VideoAdView videoAd;
    private MNGRequestAdResponse adResponse;
    private MNGInfeedListener infeedListener;
    private ViewTreeObserver.OnPreDrawListener preDrawListener;
    public InfeedAdView(Context context, MNGRequestAdResponse responseVast,
                        MNGInfeedListener infeedListener,
                        ImpressionManagerListener mImpressionManagerlistener) {
        super(context,responseVast,mImpressionManagerlistener);
        this.adResponse = responseVast;
        this.infeedListener = infeedListener;
        // initializeAd is posted to the main looper, so the constructor returns before any child
        // exists; an exception while posting is caught, and the view then stays empty.
        try {
            Handler handler = new Handler(context.getMainLooper());
            handler.post(this::initializeAd);
        }catch (Exception e){
        }
    }

    /**
     * The ad argument is null; the relay in InfeedAd puts the InfeedAd itself in its place.
     */
    private void notifyClicked(){
            if (infeedListener != null) {
                infeedListener.onInfeedClicked(null);
            }
    }

    private void notifyLoaded(){
        // Viewability tracking starts before the listener hears of the load; for VPAID this can
        // run twice, once from addViewByType and once from the VPAID listener's onAdLoaded.
        ViewabilityTracker.getInstance().startTracking(this);
        if (infeedListener != null) {
            infeedListener.onInfeedLoaded(null);
        }
    }

    private void attachParallaxListener() {
        createPreDrawListener();
        refreshPreDrawListener();
    }

    /**
     * Returns the y that centres a child of the given height in the visible part of the parallax
     * container, shifted by how far this view sits below that container's top plus the
     * AdsConfig.defaultTimeout offset. With relativeTop 200 and a visible height of 1000, a 400 px
     * child gets (1000 - 400) / 2 - 200 = 100; the result falls, and can turn negative, as the
     * view sits further down.
     */
    private int computeTopOffset(int childHeight) {
        int[] containerPosition = new int[2];
        getLocationOnScreen(containerPosition);
        int[] infeedPosition = new int[2];
        ParallaxHelper.getParallaxContainer(getContext()).getLocationOnScreen(infeedPosition);
        int availableHeight = ParallaxHelper.getVisibleHeight(getContext(), this);
        // The same AdsConfig.defaultTimeout offset is subtracted from the height in onMeasure;
        // changing one without the other shifts the centring.
        int relativeTop = containerPosition[1] - (infeedPosition[1] + AdsConfig.defaultTimeout);
        return (availableHeight - childHeight) / 2 - relativeTop;
    }

    private void addMraidAd(RelativeLayout.LayoutParams layoutParams) {
        mraidAd = new MraidAdView(getContext(), adResponse, null, createMraidListener(), null, PlacementType.INLINE);
        addView(mraidAd, layoutParams);
    }

    private void notifyError(String exception){
        if (infeedListener != null) {
            infeedListener.onInfeedError(null, new Exception(exception));
        }
    }

    /**
     * MRAID is checked before the ad type, so an MRAID response of video type still gets an
     * MraidAdView.
     */
    private void addAdView(RelativeLayout.LayoutParams layoutParams) {
        if (adResponse.isMraid()) {
            addMraidAd(layoutParams);
        } else if (adResponse.getAdType() == AdType.VIDEO) {
            addVideoView(layoutParams);
        } else {
            addBannerView(layoutParams);
        }
    }

    private void addBannerView(RelativeLayout.LayoutParams layoutParams) {
        bannerAd = new AdContainerView(getContext(),adResponse,null, createBannerListener(), Boolean.FALSE);
        addView(bannerAd, layoutParams);
    }

    private void realignChildren() {
        int childCount = getChildCount();
        for (int index = 0; index < childCount; index++) {
            View childView = getChildAt(index);
            int alignOffset = computeTopOffset(childView.getMeasuredHeight());
            // The position is compared before the move, so only WebViews whose position actually
            // changed are invalidated, rather than on every frame.
            boolean requiresLayout = childView.getY() != alignOffset;
            childView.setY(alignOffset);
            if (childView instanceof WebView && requiresLayout) {
                childView.invalidate();
            }
        }
    }

    private void addVastView(RelativeLayout.LayoutParams layoutParams) {
            vastAd = new VastAdView(getContext(),adResponse, createVastListener(),false);
            addView(vastAd, layoutParams);
    }

    /**
     * Shared by the banner and video children; onAdLoadFailed and onAdShown forward nothing, so
     * only errors, loads and clicks reach the infeed listener.
     */
    private AdContainerView.AdContainerListener createBannerListener() {
        return new AdContainerView.AdContainerListener() {

            @Override
            public void onAdShown() {
                // Nothing to be done here
            }

            @Override
            public void onAdLoadFailed() {

            }

            @Override
            public void onAdError(String s) {
                notifyError(s);
            }

            @Override
            public void onAdLoaded() {
                notifyLoaded();
            }

            @Override
            public void onAdClicked() {
                notifyClicked();
            }
        };
    }

    private void addVideoView(RelativeLayout.LayoutParams layoutParams) {
        videoAd = new VideoAdView(getContext(),adResponse, createBannerListener());
        addView(videoAd, layoutParams);
    }

    /**
     * Used for VPAID; an error is passed on as the exception's toString text and wrapped in a new
     * Exception by notifyError, so the original type and stack trace are not forwarded.
     */
    private MNGAdListener createAdListener() {
        return new MNGAdListener() {
            @Override
            public void notfiyAdCompleted(MNGAd ad) {

            }

            @Override
            public void onAdShownVpaid() {
                //Nothing to do here

            }

            @Override
            public void onAdClicked(MNGAd ad) {
                notifyClicked();
            }

            @Override
            public void onError(MNGAd ad, Exception e) {
                notifyError(e.toString());
            }

            @Override
            public void onAdLoaded(MNGAd ad) {
                notifyLoaded();
            }

            @Override
            public void onAdShown() {

            }
        };
    }

    private void addVpaidView(RelativeLayout.LayoutParams layoutParams) {
            vpaidAd = new VpaidAdView(getContext(),adResponse,null,createAdListener(),null);
            addView(vpaidAd, layoutParams);
    }

    /**
     * Open, expand and click are all reported to the infeed listener as a click.
     */
    private MraidAdView.MRAIDListener createMraidListener() {
        return new MraidAdView.MRAIDListener() {
            @Override
            public void mraidOnClose() {
                // Nothing to be done here
            }

            @Override
            public void onError(String e) {
                notifyError(e);
            }

            @Override
            public void onAdViewReady() {
                notifyLoaded();
            }

            @Override
            public void mraidOnOpen() {
                notifyClicked();
            }

            @Override
            public void mraidOnExpand() {
                notifyClicked();
            }

            @Override
            public void onAdClicked() {
                notifyClicked();
            }

        };
    }

    private void addViewByType(RelativeLayout.LayoutParams layoutParams) {
        // Requires a VAST configuration with a media file; the load is reported as soon as the
        // view is added, without waiting for the child to load.
        if (adResponse.getVastConfiguration().getMediaFile().isVpaid()) {
            addVpaidView(layoutParams);
        } else {
            addVastView(layoutParams);
        }
        notifyLoaded();
    }

    private VastAdView.AdViewListener createVastListener() {
        return new VastAdView.AdViewListener() {
            @Override
            public void onAdShown() {
                // Nothing to be done here
            }

            @Override
            public void onAdCompleted() {
                // Nothing to be done here
            }

            @Override
            public void onAdError(Exception exception) {
                notifyError(exception.toString());
            }

            // A dismissal is reported as a click, the same as a real click.
            @Override
            public void onAdDismissed() {
                notifyClicked();
            }

            @Override
            public void onAdClicked() {
                notifyClicked();
            }
        };
    }

    /**
     * Removing before adding keeps the listener registered only once even if this runs repeatedly;
     * it does nothing until createPreDrawListener has run.
     */
    private void refreshPreDrawListener() {
        if(preDrawListener != null) {
            getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        }
    }

    private void createPreDrawListener() {
        preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                realignChildren();
                // Returning true lets the frame draw with the children already moved.
                return true;
            }
        };
    }

    private void initializeAd() {
        // Runs on the main looper: the background colour is set, a full-size layout is shared by
        // whichever child gets created, and the ad choice view is added last so it follows the ad
        // in child order.
        setBackgroundColor(adResponse.getBackgroundColor());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (!adResponse.isVast()) {
            addAdView(layoutParams);
        } else {
            addViewByType(layoutParams);
        }
        addAdChoiceView();
        // getEffect must be non-null here and in onMeasure, since equals is called on its result.
        if(adResponse.getEffect().equals("parallax")){
            attachParallaxListener();
        }
    }

    @Override
    public void release() {
        // The listener is cleared first, so callbacks fired while the children are released reach
        // no one.
        infeedListener = null;
        if (vastAd != null) {
            vastAd.release();
            vastAd = null;
        }
        if (videoAd != null) {
            videoAd.release();
            videoAd = null;
        }
        // Only one of the MRAID, banner and VPAID children is released, which matches initializeAd
        // creating a single ad child.
        if (mraidAd != null) {
            mraidAd.release();
            mraidAd = null;
        } else if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        } else if (vpaidAd != null) {
            vpaidAd.onPlayerClosed();
            vpaidAd = null;
        }
        if (preDrawListener != null) {
            // Unregistering stops realignChildren from running after release.
            getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            preDrawListener = null;
        }
        if(getParent() != null && getParent() instanceof ViewGroup){
            ((ViewGroup) getParent()).removeView(this);
        }
        super.release();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For parallax, the height becomes the screen height from ParallaxHelper, when available,
        // minus the same offset used in computeTopOffset, and is measured exactly.
        if(adResponse.getEffect().equals("parallax")){
            int parentHeight = heightMeasureSpec;
            DisplayMetrics displaymetrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(displaymetrics);
            int[] platformSize = ParallaxHelper.getScreenSize(getContext());
            if (platformSize != null) {
                parentHeight = platformSize[1];
            }
            parentHeight = parentHeight - AdsConfig.defaultTimeout;
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthMeasureSpec, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(parentHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
