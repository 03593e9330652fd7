// Stand-in for the SmartAdServer display SDK's SASBannerView, outside ad SDK: a load (of a
// placement, or of a header bidding answer) shows the ad as its ad view base does (with the
// customer feedback button) and answers loaded on the main thread, once the SDK is configured
// (else, or with the error a test sets, it fails). A tap is the ad's click.
package com.smartadserver.android.library.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.smartadserver.android.library.headerbidding.SASBiddingAdResponse;
import com.smartadserver.android.library.model.SASAdElement;
import com.smartadserver.android.library.model.SASAdPlacement;
import com.smartadserver.android.library.util.SASConfiguration;

public class SASBannerView extends SASAdView {
    /** Stand-in control: when a test sets it, loads fail with this message. */
    public static String loadError;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * This stub only ever calls loaded, failed to load and clicked; the SDK also reports expand,
     * collapse, resize, close and video events of rich ads.
     */
    public interface BannerListener {
        void onBannerAdLoaded(SASBannerView bannerView, SASAdElement adElement);

        void onBannerAdFailedToLoad(SASBannerView bannerView, Exception exception);

        void onBannerAdClicked(SASBannerView bannerView);

        void onBannerAdExpanded(SASBannerView bannerView);

        void onBannerAdCollapsed(SASBannerView bannerView);

        void onBannerAdResized(SASBannerView bannerView);

        void onBannerAdClosed(SASBannerView bannerView);

        void onBannerAdVideoEvent(SASBannerView bannerView, int videoEvent);
    }

    private BannerListener listener;
    private boolean destroyed;

    public SASBannerView(Context context) {
        super(context);
        setOnClickListener(v -> {
            BannerListener current = listener;
            if (current != null && getChildCount() > 0) {
                current.onBannerAdClicked(this);
            }
        });
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }

    public void loadAd(SASAdPlacement placement) {
        load(placement);
    }

    public void loadAd(SASBiddingAdResponse biddingAdResponse) {
        load(biddingAdResponse == null ? null : biddingAdResponse.getAdPlacement());
    }

    private void load(final SASAdPlacement placement) {
        final String error = !SASConfiguration.getSharedInstance().isConfigured() ? "SDK not configured"
                : placement == null ? "No placement" : loadError;
        MAIN.post(() -> {
            if (destroyed) return;
            BannerListener current = listener;
            if (error != null) {
                if (current != null) current.onBannerAdFailedToLoad(this, new Exception(error));
                return;
            }
            SASAdElement element = new SASAdElement(placement);
            showAd(element, "banner");
            if (current != null) current.onBannerAdLoaded(this, element);
        });
    }

    public void onDestroy() {
        destroyed = true;
        listener = null;
        removeAllViews();
    }
}
