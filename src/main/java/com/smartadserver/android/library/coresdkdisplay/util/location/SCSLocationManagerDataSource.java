/*
 * Declares the two locations a location manager can choose between, the app's forced one and the
 * automatic one, either of which may be null.
 */
package com.smartadserver.android.library.coresdkdisplay.util.location;

import android.location.Location;

import androidx.annotation.Nullable;

/**
 * Where a location manager gets its locations: one the app forced, or one found automatically.
 */
public interface SCSLocationManagerDataSource {

    @Nullable
    Location getForcedLocation();

    @Nullable
    Location getAutomaticLocation();
}
