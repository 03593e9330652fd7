/*
 * Banner view that fetches its ad in two stages. First, PlacementAdLoader requests a creative for
 * the app key and the format matching the size, and its markup is stored in the shared memory
 * cache under the app key. Then InlineAdLoader builds the ad view from that key and the banner's
 * size. loadListener puts the finished view in place of this layout's children and turns the
 * inline loader's events into TappxBannerListener calls.
 */
package com.tappx.sdk.android;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.tappx.image.AdErrorType;
import com.tappx.image.AdLoadConfig;
import com.tappx.image.InlineAdLoading;
import com.tappx.image.PlacementAdLoader;
import com.tappx.image.AdResult;
import com.tappx.image.InlineAdLoader;
import com.tappx.image.AdRequestFactory;
import com.tappx.image.ServiceLocator;

/**
 * A banner of the app key: its ad is requested from the ad server, then shown inline in the HTML
 * ad view that this view holds.
 */
public class TappxBanner extends FrameLayout {
    public enum AdSize {
        /**
         * format() maps each size to one AdFormat: 320x50 to BANNER_50, 300x250 to MRECT and
         * 728x90 to BANNER_90.
         */
        BANNER_320x50(320, 50), BANNER_300x250(300, 250), BANNER_728x90(728, 90);

        private final int width;
        private final int height;

        AdSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    private final String appKey;
    private final PlacementAdLoader adLoader;
    private final InlineAdLoader inlineAdLoader;
    /**
     * Defaults to 320x50. The format is read when loadAd runs but width and height only in
     * onLoaded, so change the size before loading, not during a load.
     */
    private AdSize adSize = AdSize.BANNER_320x50;
    private TappxBannerListener listener;
    /**
     * Set by destroy and cleared by loadAd, so a destroyed banner can be loaded again.
     */
    private boolean destroyed;

    public TappxBanner(Context context, String appKey) {
        super(context);
        this.appKey = appKey;
        this.adLoader = new PlacementAdLoader(ServiceLocator.getInstance(context).getRequestManager(), new AdRequestFactory());
        this.inlineAdLoader = new InlineAdLoader(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setListener(TappxBannerListener listener) {
        this.listener = listener;
    }

    /**
     * Whether the banner may reload by itself; this build loads a banner only on loadAd.
     */
    public void setEnableAutoRefresh(boolean autoRefresh) {
    }

    public void loadAd() {
        // Reset first, so a reload after destroy keeps its result.
        destroyed = false;
        adLoader.load(appKey, format(), new AdRequest(), null, new PlacementAdLoader.LoadCallback() {
            @Override
            public void onLoaded(AdResult result) {
                // A result that arrives after destroy is dropped before it touches the cache or
                // the inline loader.
                if (destroyed) {
                    return;
                }
                // The markup is cached under the app key, the same key AdLoadConfig carries to the
                // inline loader. Two banners with one key write to one cache entry, and the later
                // result overwrites the earlier one.
                ServiceLocator.getInstance(getContext()).getMemoryCache().put(appKey, result.getCreative().getMarkup());
                // Size is taken from adSize at this moment; for example BANNER_300x250 gives 300
                // and 250.
                inlineAdLoader.load(new AdLoadConfig(appKey, adSize.getWidth(), adSize.getHeight()), loadListener);
            }

            @Override
            public void onError() {
                if (listener != null) {
                    // Server load errors and inline loader failures both reach the listener as
                    // UNSPECIFIED.
                    listener.onBannerLoadFailed(TappxBanner.this, TappxAdError.UNSPECIFIED);
                }
            }
        });
    }

    public void destroy() {
        // The flag is set before teardown, so onLoaded ignores any result still in flight.
        destroyed = true;
        inlineAdLoader.destroyAdView();
        // Leaves the frame empty but keeps the listener.
        removeAllViews();
    }

    /**
     * Any size other than 300x250 or 728x90, including the default, requests BANNER_50.
     */
    private AdFormat format() {
        switch (adSize) {
            case BANNER_300x250:
                return AdFormat.MRECT;
            case BANNER_728x90:
                return AdFormat.BANNER_90;
            default:
                return AdFormat.BANNER_50;
        }
    }

    /**
     * One listener instance serves every load of this banner.
     */
    private final InlineAdLoading.AdLoadListener loadListener = new InlineAdLoading.AdLoadListener() {
        @Override
        public void onAdLoaded(View view) {
            // Clearing first means a successful reload leaves only the new ad view in the frame.
            removeAllViews();
            addView(view);
            if (listener != null) {
                listener.onBannerLoaded(TappxBanner.this);
            }
        }

        @Override
        public void onAdFailed(AdErrorType errorType) {
            if (listener != null) {
                listener.onBannerLoadFailed(TappxBanner.this, TappxAdError.UNSPECIFIED);
            }
        }

        @Override
        public void onAdClicked() {
            if (listener != null) {
                listener.onBannerClicked(TappxBanner.this);
            }
        }

        @Override
        public void onAdExpanded() {
            if (listener != null) {
                listener.onBannerExpanded(TappxBanner.this);
            }
        }

        @Override
        public void onAdCollapsed() {
            if (listener != null) {
                listener.onBannerCollapsed(TappxBanner.this);
            }
        }
    };
}
