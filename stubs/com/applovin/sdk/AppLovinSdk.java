// Stand-in for AppLovin's AppLovinSdk (one SDK instance per sdk key), outside ad SDK.
package com.applovin.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class AppLovinSdk {
    /**
     * A fixed string in this stub, whereas the real AppLovinSdk.VERSION holds the SDK's release
     * version.
     */
    public static final String VERSION = "0.0.0";

    private static final Map<String, AppLovinSdk> INSTANCES = new HashMap<>();

    private final String sdkKey;
    private final AppLovinSdkSettings settings;
    private String mediationProvider;

    private AppLovinSdk(String sdkKey, AppLovinSdkSettings settings) {
        this.sdkKey = sdkKey;
        this.settings = settings;
    }

    public static synchronized AppLovinSdk getInstance(String sdkKey, AppLovinSdkSettings settings, Context context) {
        AppLovinSdk sdk = INSTANCES.get(sdkKey);
        if (sdk == null) {
            sdk = new AppLovinSdk(sdkKey, settings);
            INSTANCES.put(sdkKey, sdk);
        }
        return sdk;
    }

    public String getSdkKey() { return sdkKey; }

    public AppLovinSdkSettings getSettings() { return settings; }

    public String getMediationProvider() { return mediationProvider; }

    public void setMediationProvider(String provider) { mediationProvider = provider; }
}
