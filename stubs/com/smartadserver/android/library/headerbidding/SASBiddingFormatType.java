// Stand-in for the SmartAdServer display SDK's SASBiddingFormatType (ad format of a header bid),
// outside ad SDK.
package com.smartadserver.android.library.headerbidding;

public enum SASBiddingFormatType {
    BANNER,
    INTERSTITIAL,
    REWARDED_VIDEO
}
