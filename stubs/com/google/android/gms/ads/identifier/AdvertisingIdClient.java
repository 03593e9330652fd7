// Stand-in for Google Play services' advertising ID client (com.google.android.gms.ads.identifier):
// the device's resettable advertising ID, a random UUID kept in this device's preferences.
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import java.io.IOException;
import java.util.UUID;

public final class AdvertisingIdClient {

    private static final String PREFERENCES_NAME = "advertising_id_client";
    private static final String KEY_ID = "id";
    private static final String KEY_LIMITED = "limit_ad_tracking";

    private AdvertisingIdClient() {
    }

    /** Blocks like the real call, so it refuses the main thread. */
    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Calling this from your main thread can lead to deadlock");
        }
        SharedPreferences preferences =
                context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        synchronized (AdvertisingIdClient.class) {
            String id = preferences.getString(KEY_ID, null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                if (!preferences.edit().putString(KEY_ID, id).commit()) {
                    throw new IOException("Advertising ID cannot be stored");
                }
            }
            return new Info(id, preferences.getBoolean(KEY_LIMITED, false));
        }
    }

    public static final class Info {
        private final String id;
        private final boolean limitAdTrackingEnabled;

        public Info(String id, boolean limitAdTrackingEnabled) {
            this.id = id;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTrackingEnabled;
        }
    }
}
