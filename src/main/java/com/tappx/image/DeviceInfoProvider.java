/*
 * DeviceInfo wraps an application context and hands out providers. Each getProvider call makes a
 * new DeviceInfoProvider whose three values are always null.
 */
package com.tappx.image;

import android.content.Context;

/**
 * Provides the device's description.
 */
public final class DeviceInfoProvider {
    /**
     * Three device values that the VAST URL carries: the tree doesn't say which values they are,
     * so none is read.
     */
    public final String valueA = null;
    public final String valueB = null;
    public final String valueC = null;

    /**
     * Private, so only the nested DeviceInfo can create instances.
     */
    private DeviceInfoProvider() {
    }

    public static class DeviceInfo {
        private final Context context;

        private DeviceInfo(Context context) {
            this.context = context;
        }

        public static DeviceInfo create(Context context) {
            // Keeps the application context rather than the one passed in, so an Activity given
            // here is not retained.
            return new DeviceInfo(context.getApplicationContext());
        }

        public DeviceInfoProvider getProvider() {
            // A new instance on every call; the stored context plays no part in it.
            return new DeviceInfoProvider();
        }
    }
}
