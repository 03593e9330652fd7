/*
 * Returns a device location only when the identity setup allows sending one, preferring the data
 * source's forced location over its automatic one and otherwise returning null.
 */
package com.smartadserver.android.library.coresdkdisplay.util.location;

import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smartadserver.android.library.coresdkdisplay.util.identity.SCSIdentityInterface;

/**
 * Default location manager implementation. Provides location from the configured data source only and considering current identity setup.
 */
public class SCSLocationManagerImpl implements SCSLocationManager {

    /**
     * Both collaborators are set once in the constructor and are expected to be non-null.
     */
    @NonNull
    private SCSLocationManagerDataSource dataSource;

    @NonNull
    private SCSIdentityInterface identity;

    /**
     * Default Constructor.
     */
    public SCSLocationManagerImpl(@NonNull SCSLocationManagerDataSource dataSource, @NonNull SCSIdentityInterface identity) {
        this.dataSource = dataSource;
        this.identity = identity;
    }

    @Override
    @Nullable
    public Location getLocation() {

        Location location = null;

        // When the identity forbids location, neither data source getter is called and null is
        // returned.
        if (identity.canSendLocation()) {
            location = dataSource.getForcedLocation();
            // The automatic location is read only when no forced location exists, and it may
            // itself be null.
            if (location == null) {
                location = dataSource.getAutomaticLocation();
            }
        }

        return location;
    }
}
