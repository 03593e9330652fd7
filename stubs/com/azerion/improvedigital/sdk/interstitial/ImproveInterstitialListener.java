// Stand-in for Improve Digital's ImproveInterstitialListener, outside ad SDK.
package com.azerion.improvedigital.sdk.interstitial;

import com.azerion.improvedigital.sdk.errors.ImproveAdError;

public interface ImproveInterstitialListener {
    void onLoadFailed(ImproveAdError adError);

    void onLoaded(ImproveInterstitial interstitial);
}
