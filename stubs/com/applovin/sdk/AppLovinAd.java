// Stand-in for AppLovin's AppLovinAd, outside ad SDK.
package com.applovin.sdk;

public interface AppLovinAd {
    String getZoneId();
}
