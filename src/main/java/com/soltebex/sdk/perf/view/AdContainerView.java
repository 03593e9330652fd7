/*
 * Hosts one ad in a web view that either fills this frame or takes a given width and height, and
 * starts loading it as soon as it is constructed. Depending on the ad response, it loads the ad
 * URL directly, or loads wrapper HTML or ad markup after viewability scripts and an optional
 * thumbnail have been injected. Callbacks from the web view become AdContainerListener calls: a
 * ready page becomes onAdLoaded, and a clicked URL is rewritten into a click URL, opened, and
 * reported as a click. destroy stops viewability tracking, destroys the web view and detaches this
 * view from its parent.
 */
package com.soltebex.sdk.perf.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.FrameLayout;

import com.soltebex.sdk.perf.global.SdkConfig;
import com.soltebex.sdk.perf.request.MNGRequestAdResponse;
import com.soltebex.sdk.perf.thumbnail.HtmlUtils;
import com.soltebex.sdk.perf.util.AdType;
import com.soltebex.sdk.perf.util.AdUtils;
import com.soltebex.sdk.perf.vast.VastAdView;
import com.soltebex.sdk.perf.viewability.ViewabilityConfig;
import com.soltebex.sdk.perf.viewability.ViewabilityTracker;

@SuppressLint("SetJavaScriptEnabled")

public class AdContainerView extends FrameLayout implements AdWebView.AdWebViewListener {

    public interface AdContainerListener {

        void onAdShown();

        void onAdClicked();

        void onAdLoadFailed();

        void onAdError(String strError);

        void onAdLoaded();
    }

    private MNGRequestAdResponse adResponse;
    private AdWebView webView;
    private AdContainerListener listener;
    private final ViewabilityConfig viewability;
    private final String logTag = AdContainerView.class.getSimpleName();
    /**
     * Must be set before setupWebView runs, because loading happens inside it; only the second
     * constructor sets it.
     */
    private Boolean thumbnailsEnabled = false;
    /**
     * Read by setupWebView when the AdWebView is created, so the constructor assigns it before
     * that call; only the third constructor sets it.
     */
    private Boolean mraidEnabled = false;

    public AdContainerView(Context context, MNGRequestAdResponse response, ViewabilityConfig viewabilityConfig, AdContainerListener listener) {
        super(context);
        this.listener = listener;
        this.viewability = viewabilityConfig;
        this.adResponse = response;

        // Passing 0 by 0 makes the web view fill this frame.
        setupWebView(context, 0, 0);
    }

    public AdContainerView(Context context, MNGRequestAdResponse response, ViewabilityConfig viewabilityConfig, AdContainerListener listener, int width, int height, boolean thumbnailsEnabled) {
        super(context);
        this.listener = listener;
        this.viewability = viewabilityConfig;
        this.adResponse = response;
        this.thumbnailsEnabled = thumbnailsEnabled;

        setupWebView(context, width, height);
    }

    public AdContainerView(Context context, MNGRequestAdResponse response, ViewabilityConfig viewabilityConfig, AdContainerListener listener, Boolean mraidEnabled) {
        super(context);
        this.listener = listener;
        this.viewability = viewabilityConfig;
        this.adResponse = response;
        this.mraidEnabled = mraidEnabled;

        setupWebView(context, 0, 0);
    }

    private void loadContent(Context context) {
        try {
            String html = null;
            // The URL path applies to any non-image ad with a non-empty ad URL; image ads and ads
            // without a URL are rendered from the ad markup instead.
            if (adResponse.getAdType() != AdType.IMAGE &&
                    adResponse.getAdUrl() != null && !"".equals(adResponse.getAdUrl())) {

                // Without wrapper HTML the ad URL is loaded directly
                if (adResponse.getWrapperHtml() == null || adResponse.getWrapperHtml().isEmpty()) {
                    webView.loadUrl(adResponse.getAdUrl());
                    return;
                }

                // The wrapper HTML is combined with the OM SDK script and the viewability info,
                // and the ad URL is passed along with them.
                html = ViewabilityTracker.getInstance().prepareHtml(webView, adResponse.getWrapperHtml(), VastAdView.loadOmsdkScript(context, adResponse.getOmidScriptUrl()),
                        adResponse.getViewabilityInfo(), adResponse.getAdUrl());
                if (thumbnailsEnabled) {
                    html = HtmlUtils.injectThumbnail(html, HtmlUtils.getThumbnail(context, adResponse.getThumbnailInfo()));
                }

                // The base URL lets relative links in the generated HTML resolve; the history URL
                // is left null.
                webView.loadDataWithBaseURL(adResponse.getBaseUrl(), html, "text/html;charset=utf-8", "UTF-8", null);
            } else {
                html = ViewabilityTracker.getInstance().prepareHtml(webView, adResponse.getAdMarkup(), VastAdView.loadOmsdkScript(context, adResponse.getOmidScriptUrl()),
                        adResponse.getViewabilityInfo(), adResponse.getAdUrl());
                if (thumbnailsEnabled) {
                    html = HtmlUtils.injectThumbnail(html, HtmlUtils.getThumbnail(context, adResponse.getThumbnailInfo()));
                }

                webView.loadDataWithBaseURL(adResponse.getBaseUrl(), html, "text/html;charset=utf-8", "UTF-8", null);
            }
        } catch (Throwable e) {
            notifyError("Exception in show content");
        }
    }

    private void setupWebView(Context context, int width, int height) {

        webView = new AdWebView(getContext(), this, viewability, mraidEnabled);
        // DOM storage is turned on and mixed content is always allowed, so pages served over HTTPS
        // can still load HTTP resources.
        webView.getSettings().setDomStorageEnabled(true);

        webView.setBackgroundColor(Color.TRANSPARENT);

        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        // Only the exact pair 0 and 0 means fill the parent; a width of 320 with a height of 0
        // gets a fixed 320 by 0 layout.
        if (width == 0 && height == 0) {
            addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            addView(webView, new FrameLayout.LayoutParams(width, height));
        }
        // Loading starts immediately, so the listener must be passed to the constructor to receive
        // the load or error callback.
        loadContent(context);
    }

    private void notifyAdClicked() {
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    private void notifyError(String message) {
        if (listener != null) {
            listener.onAdError(message);
        }
    }

    private void notifyAdLoaded() {
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    private void removeFromParent() {
        if (getParent() != null && getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    private void stopViewability() {
        try {
            // Failures here are ignored so destroy can always go on to destroy the web view.
            ViewabilityTracker.getInstance().stopTracking(webView);
        } catch (Exception e) {

        }
    }

    @Override
    public void onPageReady() {
        // The page-ready callback from the web view is what reports the ad as loaded; loadContent
        // itself never does.
        notifyAdLoaded();
    }

    @Override
    public void onLog(String s) {
        if (SdkConfig.enabled) {
            Log.d(logTag, "AdId: " + adResponse.getAdId() + ", " + s);
        }
    }

    @Override
    public void onUrlClicked(String strUrl) {
        // The clicked URL is combined with the ad, request, placement and app ids before it is
        // opened.
        String encodedDevicesInfo = AdUtils.buildClickUrl(strUrl, adResponse.getAdId(), adResponse.getRequestId(),
                adResponse.getPlacementId(), adResponse.getAppId());

        // A null or empty click URL opens nothing, but the click is still reported below.
        if ((encodedDevicesInfo != null) && !(encodedDevicesInfo.isEmpty())) {
            AdUtils.openClickUrl(encodedDevicesInfo, adResponse.getClickBehavior(), getContext());
        }
        notifyAdClicked();
    }

    /**
     * Tracking is stopped while the web view still exists, since stopTracking is given that web
     * view; a second call skips straight to detaching.
     */
    public void destroy() {
        if (webView != null) {
            stopViewability();
            webView.destroy();
            webView = null;
        }

        removeFromParent();
    }
}
