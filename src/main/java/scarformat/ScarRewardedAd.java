/*
 * Wraps one Google Mobile Ads rewarded ad load in the same way as the interstitial. A request with
 * the optional query info as its ad string goes to RewardedAd.load, whose success callback keeps
 * the ad and then notifies the optional ScarLoadListener.
 */
package scarformat;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.d_2;
import com.unity3d.scar.adapter.common.i_2;
import com.unity3d.scar.adapter.common.m_2;

import scarad.ScarAdMetadata;
import scarad.ScarLoadListener;

/**
 * Loads a rewarded ad, with the ad unit's query info (when there is one) as the request's ad
 * string, and keeps it once loaded.
 */
public final class ScarRewardedAd {
  private final Context context;
  private final QueryInfo queryInfo;
  private final ScarAdMetadata adConfig;
  private final d_2<m_2> handler;
  private final i_2 listener;
  /**
   * Stays null until a load succeeds; a later success overwrites it.
   */
  private RewardedAd ad;

  public ScarRewardedAd(Context context, QueryInfo queryInfo, ScarAdMetadata adConfig,
      d_2<m_2> handler, i_2 listener) {
    this.context = context;
    this.queryInfo = queryInfo;
    this.adConfig = adConfig;
    this.handler = handler;
    this.listener = listener;
  }

  public void loadAd(final ScarLoadListener loadListener) {
    AdRequest.Builder<?> request = new AdRequest.Builder<>();
    // Without query info the request is built with no ad string.
    if (queryInfo != null) {
      request.setAdString(queryInfo.getQuery());
    }
    // A failed load calls nothing here and keeps any earlier ad.
    RewardedAd.load(context, adConfig.getAdUnitId(), request.build(), new RewardedAdLoadCallback() {
      @Override
      public void onAdLoaded(RewardedAd loaded) {
        ad = loaded;
        if (loadListener != null) {
          loadListener.onAdLoaded();
        }
      }
    });
  }
}
