// Stand-in for AppLovin's AppLovinSdkSettings, outside ad SDK.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdkSettings {
    private boolean muted;

    public AppLovinSdkSettings(Context context) {}

    public boolean isMuted() { return muted; }

    public void setMuted(boolean muted) { this.muted = muted; }
}
