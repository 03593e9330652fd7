// Stand-in for Vungle's RewardedAdListener, outside ad SDK.
package com.vungle.ads;

public interface RewardedAdListener extends BaseAdListener {
    void onAdRewarded(BaseAd baseAd);
}
