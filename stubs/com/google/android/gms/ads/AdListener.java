// Stand-in for Google Mobile Ads' AdListener (banner events), outside ad SDK.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {}

    public void onAdFailedToLoad(LoadAdError loadAdError) {}

    public void onAdClicked() {}
}
