package com.smartadserver.android.library.coresdkdisplay.util;

import android.content.Context;
import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The constants hold the method names of this interface, so renaming a method requires updating
 * the matching constant.
 */
public interface SCSPlatformServicesApiProxy {

    /**
     * The value must stay equal to the name of getPlatformLocation.
     */
    String GET_LOCATION_METHOD_NAME = "getPlatformLocation";
    String GET_ADVERTISING_ID_METHOD_NAME = "getAdvertisingID";
    String IS_LIMIT_AD_TRACKING_ENABLED_METHOD_NAME = "isLimitAdTrackingEnabled";

    /**
     * Get the advertising ID from other modules
     *
     * @return Advertising ID from other modules, or null.
     */
    @Nullable
    String getAdvertisingID(@NonNull Context context);

    /**
     * Get the limit ad tracking setting from other modules
     *
     * @return true if limit ad tracking is enabled
     */
    boolean isLimitAdTrackingEnabled(@NonNull Context context);

    /**
     * Provide location from other modules.
     *
     * @return Location from other modules, or null.
     */
    @Nullable
    Location getPlatformLocation();
}
