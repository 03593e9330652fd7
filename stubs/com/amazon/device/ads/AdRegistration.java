// Stand-in for the Amazon publisher services SDK's AdRegistration (SDK registration), outside ad
// SDK: the version string (its third dash-separated part is the version number), the registered
// app key, custom attributes, and the logging and geolocation switches.
package com.amazon.device.ads;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class AdRegistration {
    private static AdRegistration instance;
    private static final Map<String, Object> customAttributes = new HashMap<>();
    private static boolean loggingEnabled;
    private static boolean geoLocationEnabled;

    private final String appKey;

    private AdRegistration(String appKey) {
        this.appKey = appKey;
    }

    public static String getVersion() {
        // A fixed string here; the real getVersion returns the version of the SDK in use.
        return "sdk-android-0.0.0";
    }

    /**
     * The context is ignored.
     */
    public static synchronized AdRegistration getInstance(String appKey, Context context) {
        if (instance == null || !instance.appKey.equals(appKey)) {
            instance = new AdRegistration(appKey);
        }
        return instance;
    }

    static synchronized String getAppKey() {
        return instance != null ? instance.appKey : null;
    }

    public static synchronized void addCustomAttribute(String name, Object value) {
        customAttributes.put(name, value);
    }

    public static void enableLogging(boolean enabled) {
        loggingEnabled = enabled;
    }

    public static void useGeoLocation(boolean enabled) {
        geoLocationEnabled = enabled;
    }
}
