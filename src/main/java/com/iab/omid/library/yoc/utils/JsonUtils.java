/*
 * Wraps JSONObject.put so callers need no JSONException handling; the private constructor keeps
 * the class static-only.
 */
package com.iab.omid.library.yoc.utils;

import android.util.Log;

import com.iab.omid.library.yoc.OmidConfig;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
    private JsonUtils() {
    }

    /**
     * Puts one value; a rejected value (a non-finite number, for example) is left out.
     */
    public static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            // The failure is logged only when OmidConfig.debug is set and is otherwise dropped
            // silently, with no return value to tell the caller.
            if (OmidConfig.debug) {
                Log.i("OMIDLIB", "JSONException during JSONObject.put for name [" + key + "]", e);
            }
        }
    }
}
