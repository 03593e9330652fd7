/*
 * Wraps a loaded MNGSashimiAdDisplayable in a NativeAdView sized from an MNGAdSize, and relays the
 * view's load and click events to one AdStateListener. The constructor builds the view, chooses
 * square or banner format from the layout style, and starts loading the icon and screenshot into
 * it. A load event that arrives before setListener is held in pendingNotify and delivered when a
 * listener is set. When the view's impression manager is ready, the ad response is notified and a
 * ContentWebView renders it on the ad's handler. release destroys the view and that web view.
 */
package com.soltebex.sdk.appsfire;

import android.content.Context;
import android.view.ViewGroup;

import com.soltebex.sdk.appsfire.global.AdFormat;
import com.soltebex.sdk.appsfire.listener.AdStateListener;
import com.soltebex.sdk.appsfire.view.DefaultNativeAdView;
import com.soltebex.sdk.appsfire.view.NativeAdView;
import com.soltebex.sdk.nativead.MNGNativeAd;
import com.soltebex.sdk.perf.base.AdContainerLayout;
import com.soltebex.sdk.perf.request.MNGRequestAdResponse;
import com.soltebex.sdk.perf.util.AdUtils;
import com.soltebex.sdk.perf.util.ContentWebView;
import com.soltebex.sdk.perf.util.MNGAdSize;

public class BannerAdController {
    private MNGSashimiAdDisplayable sashimiAd;
    private NativeAdView bannerView;
    private AdStateListener listener;
    /**
     * True only while a load event is waiting for a listener. setListener clears it, so each held
     * event is delivered at most once.
     */
    private boolean pendingNotify;
    private Context context;
    private int width;
    private int height;
    private ContentWebView webView;

    BannerAdController(Context context, MNGSashimiAdDisplayable sashimiAd, MNGAdSize adSize, NativeAdView.LayoutStyle layoutStyle) {
        this.context = context;
        this.sashimiAd = sashimiAd;
        this.sashimiAd.setNativeAdType(5);

        this.listener = null;
        this.pendingNotify = false;

        this.bannerView = new DefaultNativeAdView(context, createViewabilityListener(), this.sashimiAd.getAdResponse());
        this.bannerView.setViewType(layoutStyle == NativeAdView.LayoutStyle.Extended
                ? AdFormat.SQUARE
                : AdFormat.BANNER
        );

        width  = (int) AdUtils.convertDpToPixel(adSize.getWidth(), context);
        height = (int) AdUtils.convertDpToPixel(adSize.getHeight(), context);

        // The -1 MATCH_PARENT constant overrides the converted width. The height is always
        // converted.
        if (adSize.getWidth() == ViewGroup.LayoutParams.MATCH_PARENT) width = ViewGroup.LayoutParams.MATCH_PARENT;
        this.bannerView.setLayoutParams(new ViewGroup.LayoutParams(width, height));

        setupBannerView();
    }

    private AdContainerLayout.ImpressionManagerListener createViewabilityListener() {
        return new AdContainerLayout.ImpressionManagerListener() {
            @Override
            public void onImpressionManagerReady(com.soltebex.sdk.perf.viewability.MAdvertiseViewability.ViewabilityTracker adImpressionManager) {
                // Returns without notifying or rendering if the ad reference is null.
                MNGNativeAd ad = sashimiAd;
                if (ad == null) return;

                MNGRequestAdResponse response = ad.getAdResponse();
                // The impression is reported only when a response exists. The timer starts only
                // when the manager is also non-null, using the response's own duration.
                if (response != null) {
                    response.notifyImpression();
                    if (adImpressionManager != null) adImpressionManager.startImpressionTimer(response.getImpressionDuration());
                }

                // The web view is created and rendered on the ad's handler, not inside this
                // callback.
                sashimiAd.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        webView = new ContentWebView(context);
                        webView.render(response);
                    }
                });
            }
        };
    }

    /**
     * The field is cleared even when destroy throws, so release can run more than once.
     */
    private void destroyWebView() {
        try {
            if (this.webView != null) {
                this.webView.destroy();
                this.webView = null;
            }
        } catch (Exception e) {
            this.webView = null;
        }
    }

    private void setupBannerView() {
        // Errors from loading the images are swallowed. The event listener below is still
        // attached, so a later load event can arrive.
        try {
            String icon = sashimiAd.getIconUrl();
            String screenshot = sashimiAd.getScreenshotUrl();

            this.bannerView.loadAd(icon, screenshot, width, height);
        } catch(Exception e) {
            // Loading errors are ignored.
        }
        this.bannerView.setEventListener(new NativeAdView.AdEventListener() {
            @Override
            public void onAdLoaded(NativeAdView view) {
                if (listener != null) listener.onAdLoaded(BannerAdController.this);
                else                  pendingNotify = true;
            }

            @Override
            public void onAdClicked(NativeAdView view) {
                MNGNativeAd ad = sashimiAd;
                if (ad != null) {
                    ad.doClickAction(false);
                }
                if (listener != null) {
                    listener.onAdDismissed(BannerAdController.this);
                }
            }
        });
    }

    public void setListener(AdStateListener listener) {
        this.listener = listener;

        // If the new listener is null, the held event is cleared without being delivered, so it is
        // lost.
        if (pendingNotify) {
            pendingNotify = false;
            if (this.listener != null) this.listener.onAdLoaded(BannerAdController.this);
        }
    }

    /**
     * Destroys the banner view first, then any web view created at impression time.
     */
    public void release() {
        if (bannerView != null) bannerView.destroy();
        destroyWebView();
    }

    public NativeAdView getBannerView() {
        return bannerView;
    }
}
