/*
 * Declares the source of the location sent with requests, which may answer null when there is
 * none.
 */
package com.smartadserver.android.library.coresdkdisplay.util.location;

import android.location.Location;

import androidx.annotation.Nullable;

/**
 * Provides the location sent with requests.
 */
public interface SCSLocationManager {

    @Nullable
    Location getLocation();
}
