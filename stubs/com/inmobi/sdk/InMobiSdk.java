// Stand-in for InMobi's InMobiSdk (initialisation and global settings), outside ad SDK: init has
// no work to wait for and reports completion at once.
package com.inmobi.sdk;

import android.content.Context;
import android.location.Location;

import org.json.JSONObject;

public class InMobiSdk {
    private static String accountId;
    private static Location location;

    public static void init(Context context, String accountId, JSONObject consentObject, SdkInitializationListener listener) {
        if (accountId == null || accountId.isEmpty()) {
            if (listener != null) listener.onInitializationComplete(new Error("Account id cannot be empty"));
            return;
        }
        InMobiSdk.accountId = accountId;
        if (listener != null) listener.onInitializationComplete(null);
    }

    public static boolean isSDKInitialized() {
        return accountId != null;
    }

    public static void setLocation(Location location) {
        InMobiSdk.location = location;
    }

    public static Location getLocation() {
        return location;
    }

    /**
     * Always a fixed string here; the real getVersion reports the linked SDK's version.
     */
    public static String getVersion() {
        return "0.0.0";
    }
}
