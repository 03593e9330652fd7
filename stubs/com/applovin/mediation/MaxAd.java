// Stand-in for AppLovin MAX's MaxAd, outside ad SDK.
package com.applovin.mediation;

import com.applovin.mediation.nativeAds.MaxNativeAd;

public interface MaxAd {
    String getAdUnitId();

    MaxNativeAd getNativeAd();
}
