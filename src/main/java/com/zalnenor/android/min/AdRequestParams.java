/*
 * A read-only set of getters that an implementation fills from the app, device, network, screen
 * and locale. The interface stores nothing itself, and getLocation is the only value documented as
 * possibly null.
 */
package com.zalnenor.android.min;

import android.location.Location;

/**
 * Device and app values read when building a tag request.
 */
public interface AdRequestParams {
    String getAppName2();

    String getPackageName2();

    String getInstallerPackage();

    String getAppId();

    String getDeviceId();

    DeviceType getDeviceType();

    DeviceFormat getConnectionType();

    boolean isLimitAdTrackingEnabled();

    String getAdvertisingId();

    String getDeviceManufacturer();

    String getDeviceModel();

    String getCountryCode();

    String getCarrierName();

    int getWidth();

    int getHeight();

    int getScreenDensity();

    String getTimeZone();

    String getLocale();

    String getUserAgent2();

    int getSdkVersion2();

    /**
     * May return null. Callers must check before reading coordinates.
     */
    Location getLocation();
}
