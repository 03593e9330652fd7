/*
 * Builds a fresh JSONObject on every call from Build constants, the default locale's language, the
 * app's package name and the current time in epoch milliseconds. The timestamp therefore reflects
 * the moment of each call.
 */
package com.soltebex.util;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * The device's description that goes with the session's events.
 */
public class DeviceInfoProvider {

    public JSONObject getDeviceInfo(Context context) {
        JSONObject info = new JSONObject();
        try {
            info.put("type", "deviceInfo");
            info.put("os", "android");
            info.put("osVersion", Build.VERSION.RELEASE);
            info.put("manufacturer", Build.MANUFACTURER);
            info.put("model", Build.MODEL);
            // Only the language code, for example "en" for an English locale, with no country
            // part.
            info.put("language", Locale.getDefault().getLanguage());
            info.put("bundle", context.getPackageName());
            info.put("timestamp", System.currentTimeMillis());
        } catch (JSONException e) {
            // keys and values are plain: cannot happen
        }
        return info;
    }
}
