/*
 * Wraps one Google Mobile Ads interstitial load. loadAd builds a request, adds the query info as
 * its ad string when present, and starts the static InterstitialAd.load. The loaded ad arrives in
 * the callback, is kept in ad, and is then reported to the optional ScarLoadListener.
 */
package scarformat;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.d_2;
import com.unity3d.scar.adapter.common.h_2;
import com.unity3d.scar.adapter.common.m_2;

import scarad.ScarAdMetadata;
import scarad.ScarLoadListener;

/**
 * Loads an interstitial, with the ad unit's query info (when there is one) as the request's ad
 * string, and keeps it once loaded.
 */
public final class ScarInterstitialAd {
  private final Context context;
  private final QueryInfo queryInfo;
  private final ScarAdMetadata adConfig;
  private final d_2<m_2> handler;
  private final h_2 listener;
  /**
   * Null until a load succeeds; each later success replaces it.
   */
  private InterstitialAd ad;

  public ScarInterstitialAd(Context context, QueryInfo queryInfo, ScarAdMetadata adConfig,
      d_2<m_2> handler, h_2 listener) {
    this.context = context;
    this.queryInfo = queryInfo;
    this.adConfig = adConfig;
    this.handler = handler;
    this.listener = listener;
  }

  public void loadAd(final ScarLoadListener loadListener) {
    AdRequest.Builder<?> request = new AdRequest.Builder<>();
    if (queryInfo != null) {
      request.setAdString(queryInfo.getQuery());
    }
    // Only the success callback is overridden, so a failed load leaves ad unchanged and tells
    // nobody.
    InterstitialAd.load(context, adConfig.getAdUnitId(), request.build(), new InterstitialAdLoadCallback() {
      @Override
      public void onAdLoaded(InterstitialAd loaded) {
        // The ad is kept before the listener hears of it.
        ad = loaded;
        if (loadListener != null) {
          loadListener.onAdLoaded();
        }
      }
    });
  }
}
