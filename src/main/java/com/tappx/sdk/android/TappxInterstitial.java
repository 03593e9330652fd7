/*
 * Interstitial driver with two stages. PlacementAdLoader fetches the markup, which is cached under
 * the app key; then a fresh chain from AdChainFactory loads a FullscreenAdData for that key. The
 * chain's onRewarded callback delivers the AdViewConfig that show() uses. chainListener maps the
 * chain's events onto TappxInterstitialListener, and with auto-show the ad is shown as soon as it
 * is ready.
 */
package com.tappx.sdk.android;

import android.content.Context;

import com.tappx.image.AdData;
import com.tappx.image.FullscreenAdData;
import com.tappx.image.AdErrorType;
import com.tappx.image.PlacementAdLoader;
import com.tappx.image.AdResult;
import com.tappx.image.AdViewConfig;
import com.tappx.image.LoadRequest;
import com.tappx.image.AdRequestFactory;
import com.tappx.image.RewardedAdListenerSource;
import com.tappx.image.ServiceLocator;
import com.tappx.image.AdChainFactory;

import java.util.Collections;

/**
 * An interstitial of the app key: its markup is requested from the ad server, then loaded through
 * AdChainFactory's ad chain into the full-screen ad, which is shown on show() (or at once with
 * auto-show).
 */
public class TappxInterstitial {
    private final Context context;
    private final String appKey;
    private final PlacementAdLoader adLoader;
    /**
     * At most one chain is alive; releaseChain destroys the old one before each new load and on
     * destroy.
     */
    private RewardedAdListenerSource chain;
    /**
     * Non-null from the chain's ready callback until show(), releaseChain or destroy; isReady
     * reads only this.
     */
    private AdViewConfig loadedAd;
    private TappxInterstitialListener listener;
    /**
     * True by default, so a loaded interstitial shows itself unless the publisher turns this off.
     */
    private boolean autoShowWhenReady = true;
    private boolean destroyed;

    public TappxInterstitial(Context context, String appKey) {
        this.context = context;
        this.appKey = appKey;
        this.adLoader = new PlacementAdLoader(ServiceLocator.getInstance(context).getRequestManager(), new AdRequestFactory());
    }

    public void setAutoShowWhenReady(boolean autoShowWhenReady) {
        this.autoShowWhenReady = autoShowWhenReady;
    }

    public void setListener(TappxInterstitialListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        destroyed = false;
        adLoader.load(appKey, AdFormat.INTERSTITIAL, new AdRequest(), null, new PlacementAdLoader.LoadCallback() {
            @Override
            public void onLoaded(AdResult result) {
                if (destroyed) {
                    return;
                }
                ServiceLocator locator = ServiceLocator.getInstance(context);
                locator.getMemoryCache().put(appKey, result.getCreative().getMarkup());
                // The previous chain and any unshown ad are discarded before the new chain is
                // created, so the listener set next never sees events from an older load.
                releaseChain();
                chain = AdChainFactory.getInstance(context).createChain();
                chain.setListener(chainListener);
                chain.load(context, new LoadRequest(Collections.singletonList(new FullscreenAdData(appKey, 0))));
            }

            @Override
            public void onError() {
                if (listener != null) {
                    listener.onInterstitialLoadFailed(TappxInterstitial.this, TappxAdError.UNSPECIFIED);
                }
            }
        });
    }

    public boolean isReady() {
        return loadedAd != null;
    }

    public void show() {
        AdViewConfig ad = loadedAd;
        // Cleared before showing, so each loaded ad is shown at most once; a second show() without
        // a new load does nothing.
        loadedAd = null;
        if (ad != null) {
            ad.showAd();
        }
    }

    public void destroy() {
        destroyed = true;
        releaseChain();
        // With the listener dropped nothing is reported after destroy; a later loadAd clears the
        // flag, but setListener must be called again to hear its events.
        listener = null;
    }

    private void releaseChain() {
        loadedAd = null;
        if (chain != null) {
            chain.destroy();
            chain = null;
        }
    }

    private final RewardedAdListenerSource.Listener chainListener = new RewardedAdListenerSource.Listener() {
        @Override
        public void onAdShown(AdData data) {
            if (listener != null) {
                listener.onInterstitialShown(TappxInterstitial.this);
            }
        }

        @Override
        public void onRewarded(AdData data, AdViewConfig config) {
            // The chain's reward callback is the interstitial's ready signal: its config is kept
            // for show().
            loadedAd = config;
            if (listener != null) {
                listener.onInterstitialLoaded(TappxInterstitial.this);
            }
            // With auto-show the ad is shown right after onInterstitialLoaded is reported, and
            // isReady turns false again.
            if (autoShowWhenReady) {
                show();
            }
        }

        @Override
        public void onAdError(AdErrorType errorType) {
            // Chain errors reach the listener as load failures with UNSPECIFIED, the same as
            // server errors.
            if (listener != null) {
                listener.onInterstitialLoadFailed(TappxInterstitial.this, TappxAdError.UNSPECIFIED);
            }
        }

        @Override
        public void onAdClosed(AdData data) {
            if (listener != null) {
                listener.onInterstitialDismissed(TappxInterstitial.this);
            }
        }

        @Override
        public void onAdClicked(AdData data) {
            if (listener != null) {
                listener.onInterstitialClicked(TappxInterstitial.this);
            }
        }
    };
}
