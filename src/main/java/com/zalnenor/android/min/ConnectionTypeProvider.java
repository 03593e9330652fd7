/*
 * Device-info link that reports the current network type as a small integer code, read from
 * Android's connectivity and telephony services. getSdkVersion2 serves a cached code and reloads
 * it through computeConnectionType when the cache is stale. All other queries go to the
 * DelegatingDeviceInfo chain built on the given AdRequestParams. Only the application context is
 * kept, not the Context passed in.
 */
package com.zalnenor.android.min;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

public final class ConnectionTypeProvider extends DelegatingDeviceInfo {
    public final Context appContext;
    /**
     * Holds the last code, when it was computed and its loader. It is guarded by its own monitor
     * in getSdkVersion2.
     */
    public final TimedValue<Integer> cachedType;

    public ConnectionTypeProvider(Context appContext, AdRequestParams superProvider) {
        super(superProvider);
        this.appContext = appContext.getApplicationContext();
        // computeConnectionType is the loader used on reload, and 1000 is given as the cache's
        // maximum age in milliseconds.
        this.cachedType = new TimedValue<>(this::computeConnectionType, 1000);
    }

    // The chain's getConnectionType answers the device format; the network code is read as getSdkVersion2.
    @Override
    public final int getSdkVersion2() {
        final TimedValue<Integer> cache = this.cachedType;
        Object value;
        // Locking the cache lets only one thread reload at a time, and readers see the value and
        // its timestamp as a pair.
        synchronized (cache) {
            // recompute when the cached value is older than the max age or was never computed
            long now = System.currentTimeMillis();
            long updatedAt = cache.timestamp;
            // Example: with the value computed at 5000 and a ttl of 1000, a call at 5800 reuses it
            // and a call at 6001 reloads it.
            if (cache.ttl + updatedAt < now || updatedAt == 0L) {
                cache.value = cache.loader.get();
                cache.timestamp = now;
            }
            value = cache.value;
        }
        // The loader returns an int, so once a value is loaded the unboxing here never meets null.
        return (Integer) value;
    }

    /**
     * Returns 0 whenever the state cannot be read: a missing permission, no active or connecting
     * network, or an unlisted mobile type.
     */
    public final int computeConnectionType() {
        if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED) {
            final ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            final NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                // Any connected network that is not mobile, such as Wi-Fi, gives 1 without a
                // telephony lookup.
                if (networkInfo.getType() != ConnectivityManager.TYPE_MOBILE) {
                    return 1;
                }
                else {
                    // TelephonyManager.getNetworkType needs READ_PHONE_STATE, so without that
                    // permission a mobile link reports 0.
                    if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.READ_PHONE_STATE)
                            == PackageManager.PERMISSION_GRANTED) {
                        final TelephonyManager pm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
                        switch (pm.getNetworkType())
                        {
                            // Each group of mobile types maps to a distinct power of two: 2 for
                            // this group, 4 for the UMTS/HSPA/EVDO group and 8 for LTE. Types not
                            // listed, such as NR, reach default and give 0.
                            case TelephonyManager.NETWORK_TYPE_1xRTT:
                            case TelephonyManager.NETWORK_TYPE_CDMA:
                            case TelephonyManager.NETWORK_TYPE_EDGE:
                            case TelephonyManager.NETWORK_TYPE_GPRS:
                            case TelephonyManager.NETWORK_TYPE_IDEN:
                            case TelephonyManager.NETWORK_TYPE_GSM:
                                return 2;

                            case TelephonyManager.NETWORK_TYPE_EHRPD:
                            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            case TelephonyManager.NETWORK_TYPE_HSDPA:
                            case TelephonyManager.NETWORK_TYPE_HSPA:
                            case TelephonyManager.NETWORK_TYPE_HSPAP:
                            case TelephonyManager.NETWORK_TYPE_HSUPA:
                            case TelephonyManager.NETWORK_TYPE_UMTS:
                            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                                return 4;

                            case TelephonyManager.NETWORK_TYPE_LTE:
                                return 8;

                            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                            default:
                                return 0;
                        }
                    }
                    else {
                        return 0;
                    }
                }
            }
            else {
                return 0;
            }
        }
        else {
            return 0;
        }
    }
}
