/*
 * Wraps one Google Mobile Ads banner load. The constructor only stores its inputs. Each loadAd
 * call builds a new AdView, adds it to the wrapper and starts an asynchronous load, so repeated
 * calls add further views.
 */
package scarformat;

import android.content.Context;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.d_2;
import com.unity3d.scar.adapter.common.g_2;
import com.unity3d.scar.adapter.common.m_2;

import scarad.ScarAdMetadata;
import scarad.ScarLoadListener;

/**
 * Loads a banner of the given size into the wrapper layout, with the ad unit's query info (when
 * there is one) as the request's ad string.
 */
public final class ScarBannerAd {
  private final Context context;
  private final QueryInfo queryInfo;
  private final RelativeLayout adServerWrapper;
  private final ScarAdMetadata adConfig;
  private final int width;
  private final int height;
  private final d_2<m_2> handler;
  private final g_2 listener;

  public ScarBannerAd(Context context, QueryInfo queryInfo, RelativeLayout adServerWrapper,
      ScarAdMetadata adConfig, int width, int height, d_2<m_2> handler, g_2 listener) {
    this.context = context;
    this.queryInfo = queryInfo;
    this.adServerWrapper = adServerWrapper;
    this.adConfig = adConfig;
    this.width = width;
    this.height = height;
    this.handler = handler;
    this.listener = listener;
  }

  /**
   * The banner view goes into the wrapper at once; loadListener, when given, hears of the load.
   */
  public void loadAd(final ScarLoadListener loadListener) {
    AdView adView = new AdView(context);
    adView.setAdUnitId(adConfig.getAdUnitId());
    // Width and height go to AdSize unchanged, in dp.
    adView.setAdSize(new AdSize(width, height));
    // Only success is passed on; failures and other ad events reach no listener of this class.
    adView.setAdListener(new AdListener() {
      @Override
      public void onAdLoaded() {
        if (loadListener != null) {
          loadListener.onAdLoaded();
        }
      }
    });
    // The view is added before loading, so it sits in the wrapper even if the load fails.
    adServerWrapper.addView(adView);
    AdRequest.Builder<?> request = new AdRequest.Builder<>();
    // Without query info the request carries no ad string.
    if (queryInfo != null) {
      request.setAdString(queryInfo.getQuery());
    }
    // Loading is asynchronous; the callback above runs later.
    adView.loadAd(request.build());
  }
}
