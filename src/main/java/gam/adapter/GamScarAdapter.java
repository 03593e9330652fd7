/*
 * Loads SCAR banner, interstitial and rewarded ads for a mediation listener. A single QueryInfo
 * cache keyed by ad unit id is handed to the signals collector at construction and read by each
 * load method. Each load method builds a format-specific ad object from its cache entry and passes
 * the actual loadAd call to l_2.a inside a Runnable. Interstitial and rewarded ads are put into
 * the inherited b under their ad unit id only after loading succeeds. Banners are never put there.
 */
package gam.adapter;

import android.content.Context;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.d_2;
import com.unity3d.scar.adapter.common.h_2;
import com.unity3d.scar.adapter.common.i_2;
import com.unity3d.scar.adapter.common.k_2;
import com.unity3d.scar.adapter.common.l_2;
import com.unity3d.scar.adapter.common.m_2;

import scarad.ScarAdMetadata;
import scarad.ScarLoadListener;

import scarstore.KeyedStore;

import scarformat.ScarBannerAd;
import scarformat.ScarInterstitialAd;
import scarformat.ScarRewardedAd;

import scarsignals.ScarSignalsCollector;

/**
 * SCAR adapter that loads banner, interstitial and rewarded ads.
 */
public class GamScarAdapter extends k_2 {

    /**
     * The same instance is passed to the ScarSignalsCollector in the constructor and is read by ad
     * unit id in each load method.
     */
    private KeyedStore<QueryInfo> queryInfoCache = new KeyedStore<>();

    public GamScarAdapter(d_2<m_2> queryInfoFactory) {
        super(queryInfoFactory);
        // Field initializers run after super returns and before this line, so queryInfoCache is
        // already set when the collector receives it.
        a = new ScarSignalsCollector(queryInfoCache);
    }

    /**
     * Loads a banner ad into the given layout.
     */
    @Override
    public void c(
            final Context context,
            final RelativeLayout adServerWrapper,
            final ScarAdMetadata adConfig,
            final int bannerSize,
            final int placementId,
            final com.unity3d.scar.adapter.common.g_2 mediationAdapterListener) {
        // The QueryInfo is read here on the calling thread, before the load is scheduled, so it is
        // the entry present at call time.
        final ScarBannerAd adapterLoader = new ScarBannerAd(context,
                queryInfoCache.get(adConfig.getAdUnitId()),
                adServerWrapper,
                adConfig,
                bannerSize,
                placementId,
                d,
                mediationAdapterListener);

        l_2.a(new Runnable() {
            @Override
            public void run() {
                // With a null listener there is no onAdLoaded callback, so this banner is not
                // stored in b.
                adapterLoader.loadAd(null);
            }
        });
    }

    /**
     * Loads an interstitial ad and stores it once loaded.
     */
    @Override
    public void e(
            final Context context,
            final ScarAdMetadata adConfig,
            final h_2 mediationAdapterListener) {
        final ScarInterstitialAd adapterLoader = new ScarInterstitialAd(context, queryInfoCache.get(adConfig.getAdUnitId()),
                adConfig, d,
                mediationAdapterListener);

        l_2.a(new Runnable() {
            @Override
            public void run() {
                adapterLoader.loadAd(new ScarLoadListener() {
                    @Override
                    public void onAdLoaded() {
                        // Only a successful load reaches this callback, so a failed interstitial
                        // load leaves b untouched for this ad unit id.
                        b.put(adConfig.getAdUnitId(), adapterLoader);
                    }
                });
            }
        });
    }

    /**
     * Loads a rewarded ad and stores it once loaded.
     */
    @Override
    public void f(
            final Context context,
            final ScarAdMetadata adConfig,
            final i_2 mediationAdapterListener) {
        final ScarRewardedAd adapterLoader = new ScarRewardedAd(context, queryInfoCache.get(adConfig.getAdUnitId()), adConfig, d, mediationAdapterListener);

        l_2.a(new Runnable() {
            @Override
            public void run() {
                adapterLoader.loadAd(new ScarLoadListener() {
                    @Override
                    public void onAdLoaded() {
                        // As with interstitials, the rewarded ad is stored under its ad unit id
                        // only after it has loaded.
                        b.put(adConfig.getAdUnitId(), adapterLoader);
                    }
                });
            }
        });
    }
}
