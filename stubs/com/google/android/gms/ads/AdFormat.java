// Stand-in for Google Mobile Ads' AdFormat, outside ad SDK.
package com.google.android.gms.ads;

public enum AdFormat {
    BANNER,
    INTERSTITIAL,
    REWARDED,
    NATIVE
}
