/*
 * Gathers the device's time zone offset and, when LocationConsent allows it, the newer last-known
 * location from the network and GPS providers. LocationProvider.collect builds a LocationInfo from
 * getTimeZoneOffset and readLocation. readLocation checks consent, picks the newer fix of the two
 * providers and converts it into a GeoLocation. No location updates are requested; only cached
 * fixes held by LocationManager are read.
 */
package com.tappx.image;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import androidx.annotation.Nullable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class LocationInfo {

    public final String timeZoneOffset;
    /**
     * Null when consent is withheld or no provider has a cached fix.
     */
    public final LocationInfo.GeoLocation location;

    public LocationInfo(String timeZoneOffset, GeoLocation location) {
        this.timeZoneOffset = timeZoneOffset;
        this.location = location;
    }

    public static class GeoLocation {
        public final double latitude;
        public final double longitude;
        /**
         * Accuracy in metres, truncated from the float returned by Location.getAccuracy.
         */
        public final long accuracy;
        /**
         * Milliseconds between the fix time and the moment it was read.
         */
        public final long ageMillis;

        public GeoLocation(double latitude, double longitude, long accuracy, long ageMillis) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.accuracy = accuracy;
            this.ageMillis = ageMillis;
        }
    }

    public static class LocationProvider {

        @SuppressLint("StaticFieldLeak")
        private static volatile LocationProvider instance;
        private final Context context;
        private final LocationConsent consentSource;

        public LocationProvider(Context context, LocationConsent consentSource) {
            this.context = context;
            this.consentSource = consentSource;
        }

        /**
         * Double-checked locking on a volatile field builds one shared provider. The context from
         * the first call is kept and later contexts are ignored.
         */
        public static final LocationProvider getInstance(Context context) {
            if (instance == null) {
                synchronized (LocationProvider.class) {
                    if (instance == null) {
                        instance = new LocationProvider(context, ServiceLocator.getInstance(context).getLocationConsent());
                    }
                }
            }

            return instance;
        }

        @Nullable
        private Location getGpsLocation() {
            // GPS fixes need fine location permission; without it, null is returned and only the
            // network fix can be used.
            if (!AndroidChecks.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                return null;
            }

            return getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }

        @Nullable
        private Location getBestLocation() {
            return pickNewer(getNetworkLocation(), getGpsLocation());
        }

        @Nullable
        private Location getNetworkLocation() {
            // Network fixes are read with either fine or coarse permission.
            if (!AndroidChecks.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) &&
                    !AndroidChecks.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                return null;
            }

            return getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }

        /**
         * SimpleDateFormat uses the device's default time zone, so pattern Z gives its offset from
         * GMT, such as +0100 or -0500; the GMT calendar only supplies the current instant.
         */
        private String getTimeZoneOffset() {
            Date date = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault()).getTime();
            SimpleDateFormat sdf = new SimpleDateFormat("Z", Locale.US);
            return sdf.format(date);
        }

        public LocationInfo collect() {
            String timeZoneOffset = getTimeZoneOffset();
            LocationInfo.GeoLocation location = readLocation();

            return new LocationInfo(timeZoneOffset, location);
        }

        @Nullable
        private LocationInfo.GeoLocation readLocation() {
            // Consent is checked before any location is read; the time zone is still reported when
            // it is withheld.
            if (!consentSource.isLocationAllowed()) {
                return null;
            }

            Location location = getBestLocation();
            if(location == null) {
                return null;
            }

            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            long accuracy = (long) location.getAccuracy();
            long age = System.currentTimeMillis() - location.getTime();

            return new LocationInfo.GeoLocation(latitude, longitude, accuracy, age);
        }

        @Nullable
        @SuppressLint("MissingPermission")
        private Location getLastKnownLocation(String locationProvider) {
            // An unknown provider throws IllegalArgumentException and a missing permission throws
            // SecurityException; both become null.
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

            try {
                return locationManager.getLastKnownLocation(locationProvider);
            }
            catch (@SuppressWarnings("MissingPermission") SecurityException | IllegalArgumentException ex) {
                ex.printStackTrace();
                return null;
            }
        }

        @Nullable
        private Location pickNewer(Location location1, Location location2) {
            if (location1 == null) {
                return location2;
            }
            if (location2 == null) {
                return location1;
            }

            // The newer fix wins by timestamp; on a tie, the second argument (the GPS fix) is
            // returned.
            return location1.getTime() <= location2.getTime() ? location2 : location1;
        }
    }
}
