/*
 * Supplies device facts from Android APIs by overriding the getters of the delegating base, which
 * is built around rootInfo. Values that are costly or fixed for the process (format, HTTP agent,
 * WebView user agent, Android ID) come through LazyValue holders. Location comes through a
 * TimedValue that re-queries the last known fix with a period of CACHE_PERIOD. Screen size and
 * orientation are read fresh on every call from the current resources, so they follow rotation.
 */
package com.zalnenor.android.min;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;

import androidx.core.content.ContextCompat;

import com.zalnenor.android.R;

import java.util.Arrays;
import java.util.Locale;

public final class DeviceInfoProvider extends DelegatingDeviceInfo {

    private static final String ANDROID_PERMISSION_ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";

    private static final String ANDROID_PERMISSION_ACCESS_COARSE_LOCATION = "android.permission.ACCESS_COARSE_LOCATION";

    /**
     * Five minutes in milliseconds; fixes older than this are discarded in queryLastKnownLocation.
     */
    private static final long MAX_LOCATION_AGE = 300 * 1000L;

    private static final String NETWORK_PROVIDER = "network";
    private static final String GPS_PROVIDER = "gps";
    private static final int CACHE_PERIOD = 5 * 1000;
    public final LazyValue<String> httpAgent;
    public final Context appContext;

    public final TimedValue<Location> cachedLocation;

    public final Mapper<Locale, String> localeFormatter;
    public final LazyValue<DeviceFormat> deviceFormat;
    public final LazyValue<String> webUserAgent;
    public final LazyValue<String> androidId;

    public DeviceInfoProvider(DefaultDeviceInfo rootInfo, Context appContext, Mapper<Locale, String> localeFormatter) {
        super(rootInfo);
        // Keeps only the application context, so a passed Activity is not held by this long-lived
        // provider.
        this.appContext = appContext.getApplicationContext();

        this.localeFormatter = localeFormatter;
        this.deviceFormat = new LazyValue<>(this::detectDeviceFormat);
        this.httpAgent = new LazyValue<>(this::readHttpAgent);
        this.webUserAgent = new LazyValue<>(this::readWebUserAgent);
        this.androidId = new LazyValue<>(this::readAndroidId);

        this.cachedLocation = new TimedValue<>(this::queryLastKnownLocation, CACHE_PERIOD);
    }

    @Override
    public final int getWidth() {
        DisplayMetrics metrics = appContext.getResources().getDisplayMetrics();
        // Converts pixels to density-independent units and floors them, e.g. 1080 px at density
        // 2.625 gives 411.43, returned as 411.
        return (int) Math.floor(metrics.widthPixels / metrics.density);
    }

    @Override
    public final int getHeight() {
        DisplayMetrics metrics = appContext.getResources().getDisplayMetrics();
        return (int) Math.floor(metrics.heightPixels / metrics.density);
    }

    @Override
    public final DeviceType getDeviceType() {
        // Any orientation other than landscape or portrait, such as undefined, falls through to
        // DeviceOrientationUnknown.
        switch (appContext.getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                return DeviceType.DeviceOrientationLandscape;

            case Configuration.ORIENTATION_PORTRAIT:
                return DeviceType.DeviceOrientationPortrait;
        }
        return DeviceType.DeviceOrientationUnknown;
    }

    @Override
    public final Location getLocation() {
        return this.cachedLocation.get();
    }

    public final DeviceFormat detectDeviceFormat() {
        // The tablet flag comes from a boolean resource, so the choice follows the resource
        // qualifiers Android selects for the current device.
        return appContext.getResources().getBoolean(R.bool.feedad_tablet) ? DeviceFormat.DeviceFormatTablet : DeviceFormat.DeviceFormatPhone;
    }

    public final Location queryLastKnownLocation() {
        // Order matters: GPS with fine permission is tried before network with coarse permission,
        // and each pair keeps the permission at index 1 for hasPermission.
        String[][] providers = {
                {GPS_PROVIDER, ANDROID_PERMISSION_ACCESS_FINE_LOCATION},
                {NETWORK_PROVIDER, ANDROID_PERMISSION_ACCESS_COARSE_LOCATION}

        };

        LocationManager locationService = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
        // A provider is dropped if its permission is missing or it is disabled. A fix is dropped
        // if it is null or older than five minutes. Example: a GPS fix 400 s old is dropped, so a
        // network fix 10 s old is returned.
        return CollectionMapper.of(Arrays.asList(providers))
                .filter(this::hasPermission)
                .map(pair -> pair[0])
                .filter(locationService::isProviderEnabled)
                .map(locationService::getLastKnownLocation)
                .filter(loc -> loc != null && System.currentTimeMillis() - loc.getTime() <= MAX_LOCATION_AGE)
                .reduce((prevLocation, newLocation) -> {
                    if (prevLocation == null) prevLocation = newLocation;
                    return prevLocation;
                }, null);
    }

    private boolean hasPermission(String[] providerPermission) {
        // Index 1 of a provider pair is the Android permission name to check.
        return ContextCompat.checkSelfPermission(appContext, providerPermission[1]) == PackageManager.PERMISSION_GRANTED;
    }


    @Override
    public final String getPackageName2() {
        // Returns the hardware device name from Build.DEVICE.
        return Build.DEVICE;
    }

    @Override
    public final String getLocale() {
        // Returns the cached http.agent system property.
        return httpAgent.get();
    }

    @Override
    public final DeviceFormat getConnectionType() {
        // Returns the lazily detected phone or tablet format.
        return deviceFormat.get();
    }

    @Override
    public final String getDeviceModel() {
        // Formats the current default locale through the injected mapper on every call, so locale
        // changes are picked up.
        return localeFormatter.apply(Locale.getDefault());
    }

    @Override
    public final String getAppName2() {
        // Returns the lazily read Settings.Secure ANDROID_ID.
        return androidId.get();
    }

    @Override
    public final String getAppId() {
        // Returns the Android OS release string.
        return Build.VERSION.RELEASE;
    }

    @Override
    public final String getInstallerPackage() {
        // Returns the lazily read default WebView user agent.
        return webUserAgent.get();
    }

    @Override
    public final String getTimeZone() {
        // Returns the device model name from Build.MODEL.
        return Build.MODEL;
    }

    public final String readAndroidId() {
        return Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public final String readHttpAgent() {
        try {
            // May be null when the property is unset; a SecurityException becomes an empty string.
            return System.getProperty("http.agent");
        } catch (SecurityException exc) {
            return "";
        }
    }

    public final String readWebUserAgent() {
        return WebSettings.getDefaultUserAgent(appContext);
    }
}
