package com.tappx.image;

import android.content.Context;

/**
 * Provides the device's description.
 */
public final class DeviceInfoProvider {
    private DeviceInfoProvider() {
    }

    public static class DeviceInfo {
        private final Context context;

        private DeviceInfo(Context context) {
            this.context = context;
        }

        public static DeviceInfo create(Context context) {
            return new DeviceInfo(context.getApplicationContext());
        }
    }
}
