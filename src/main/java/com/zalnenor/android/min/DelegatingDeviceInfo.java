/*
 * Forwards every AdRequestParams question to the wrapped provider unchanged, so a subclass
 * overrides only what it knows and the rest passes through. Wrappers can be stacked, each one's
 * delegate being the next, and the outermost override of a question gives the answer.
 */
package com.zalnenor.android.min;

import android.location.Location;

/**
 * Device and app information that answers every question from the provider it wraps; subclasses
 * override the answers they know better.
 */
public abstract class DelegatingDeviceInfo implements AdRequestParams {
    /**
     * Set once in the constructor and read by every forwarding method, so it must not be null when
     * any getter is called.
     */
    public final AdRequestParams delegate;

    public DelegatingDeviceInfo(AdRequestParams delegate) {
        this.delegate = delegate;
    }

    @Override
    public String getAppName2() {
        // Each method returns exactly what the delegate returns, including null and with no
        // caching, so its answers change whenever the delegate's do.
        return delegate.getAppName2();
    }

    @Override
    public String getPackageName2() {
        return delegate.getPackageName2();
    }

    @Override
    public String getInstallerPackage() {
        return delegate.getInstallerPackage();
    }

    @Override
    public String getAppId() {
        return delegate.getAppId();
    }

    @Override
    public String getDeviceId() {
        return delegate.getDeviceId();
    }

    @Override
    public DeviceType getDeviceType() {
        return delegate.getDeviceType();
    }

    @Override
    public DeviceFormat getConnectionType() {
        return delegate.getConnectionType();
    }

    @Override
    public boolean isLimitAdTrackingEnabled() {
        return delegate.isLimitAdTrackingEnabled();
    }

    @Override
    public String getAdvertisingId() {
        return delegate.getAdvertisingId();
    }

    @Override
    public String getDeviceManufacturer() {
        return delegate.getDeviceManufacturer();
    }

    @Override
    public String getDeviceModel() {
        return delegate.getDeviceModel();
    }

    @Override
    public String getCountryCode() {
        return delegate.getCountryCode();
    }

    @Override
    public String getCarrierName() {
        return delegate.getCarrierName();
    }

    @Override
    public int getWidth() {
        return delegate.getWidth();
    }

    @Override
    public int getHeight() {
        return delegate.getHeight();
    }

    @Override
    public int getScreenDensity() {
        return delegate.getScreenDensity();
    }

    @Override
    public String getTimeZone() {
        return delegate.getTimeZone();
    }

    @Override
    public String getLocale() {
        return delegate.getLocale();
    }

    @Override
    public String getUserAgent2() {
        return delegate.getUserAgent2();
    }

    @Override
    public int getSdkVersion2() {
        return delegate.getSdkVersion2();
    }

    @Override
    public Location getLocation() {
        // The location comes straight from the delegate, and no copy is made here.
        return delegate.getLocation();
    }
}
