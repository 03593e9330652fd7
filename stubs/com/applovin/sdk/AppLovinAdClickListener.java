// Stand-in for AppLovin's AppLovinAdClickListener, outside ad SDK.
package com.applovin.sdk;

public interface AppLovinAdClickListener {
    void adClicked(AppLovinAd ad);
}
