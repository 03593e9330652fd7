// Stand-in for the AppLovin MAX SDK's loaded-ad type (outside ad SDK).
package com.applovin.mediation;

public interface MaxAd {
}
