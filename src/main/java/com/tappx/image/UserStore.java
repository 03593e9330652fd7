/*
 * Persists the consent endpoint in SharedPreferences. The read returns the stored value only when
 * it is a valid URL and otherwise returns the default.
 */
package com.tappx.image;

import android.content.SharedPreferences;
import android.webkit.URLUtil;

public class UserStore {
    private final SharedPreferences preferences;

    public UserStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public String getEndpoint() {
        String endpoint = preferences.getString("tappx_privacy_consent_endpoint", null);

        if (endpoint == null || !URLUtil.isValidUrl(endpoint)) {
            endpoint = DefaultStrings.getConsentEndpoint();
        }

        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        // Writes asynchronously with no validation. An invalid value is stored but replaced by the
        // default on read.
        preferences.edit().putString("tappx_privacy_consent_endpoint", endpoint).apply();
    }
}
