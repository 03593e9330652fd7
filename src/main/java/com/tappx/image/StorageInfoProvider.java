/*
 * Cannot be instantiated; its StorageInfo keeps only an application context.
 */
package com.tappx.image;

import android.content.Context;

/**
 * Provides the device's storage.
 */
public final class StorageInfoProvider {
    private StorageInfoProvider() {
    }

    public static class StorageInfo {
        private final Context context;

        private StorageInfo(Context context) {
            this.context = context;
        }

        /**
         * Reducing to the application context means a StorageInfo never holds an Activity alive.
         */
        public static StorageInfo create(Context context) {
            return new StorageInfo(context.getApplicationContext());
        }
    }
}
