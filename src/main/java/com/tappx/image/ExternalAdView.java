/*
 * Wraps a Google Mobile Ads AdView. Factory.create builds the SDK view, configure sets the unit
 * and size, setListener bridges the SDK's AdListener to AdViewConfig.AdListener, loadAd starts a
 * request, getView exposes the view for a layout, and destroy releases it. configure must run
 * before loadAd, because the SDK needs the unit id and size before a load.
 */
package com.tappx.image;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

/**
 * An ad unit's ad in Google Mobile Ads' ad view, which FullscreenAdapter wraps. Without that SDK on
 * the class path, Factory.create throws NoClassDefFoundError.
 */
public class ExternalAdView {
    public static final class Factory {
        private Factory() {
        }

        public static ExternalAdView create(Context context) {
            // The SDK class is touched here first, so this is where a missing SDK fails.
            return new ExternalAdView(new AdView(context));
        }
    }

    private final AdView adView;

    private ExternalAdView(AdView adView) {
        this.adView = adView;
    }

    public void configure(String adUnitId, int width, int height) {
        adView.setAdUnitId(adUnitId);
        // AdSize takes its width and height in density-independent pixels.
        adView.setAdSize(new AdSize(width, height));
    }

    /**
     * A failed load runs onError before the listener hears it. The view doesn't know its adapter:
     * loaded goes to the listener without one (the chain's listener holds the adapter it made).
     */
    public void setListener(final AdViewConfig.AdListener listener, final Runnable onError) {
        // Null detaches the SDK listener, so later ad events reach no one.
        if (listener == null) {
            adView.setAdListener(null);
            return;
        }
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                listener.onLoaded(null);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                onError.run();
                // Every failure, whatever the LoadAdError holds, reaches the listener as NO_FILL,
                // and only after onError has run.
                listener.onLoadFailed(AdErrorType.NO_FILL);
            }

            @Override
            public void onAdImpression() {
                listener.onImpression();
            }

            @Override
            public void onAdClicked() {
                listener.onClicked();
            }

            @Override
            public void onAdClosed() {
                listener.onClosed();
            }
        });
    }

    public void loadAd() {
        // A fresh, empty request each time; no targeting or extras are added.
        adView.loadAd(new AdRequest.Builder().build());
    }

    public View getView() {
        return adView;
    }

    public void destroy() {
        // Releases the SDK view; the wrapper holds no other state to clear.
        adView.destroy();
    }
}
