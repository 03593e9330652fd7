/*
 * Device-info link in a chain. It answers two queries from Android secure settings and falls back
 * to the next provider when a setting is absent, empty or cannot be read. Any Throwable from a
 * settings lookup is swallowed, so callers always get the delegate's answer as a fallback.
 */
package com.zalnenor.android.min;

import android.text.TextUtils;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

public final class AdvertisingIdInfo extends DelegatingDeviceInfo {
    public final Context appContext;

    public AdvertisingIdInfo(Context appContext, ConnectionTypeProvider superProvider) {
        super(superProvider);
        this.appContext = appContext.getApplicationContext();
    }

    @Override
    public final String getCountryCode() {
        final ContentResolver cr = appContext.getContentResolver();
        try {
            String id = Settings.Secure.getString(cr, "advertising_id");
            // Both null and "" fall through to the delegate.
            if (!TextUtils.isEmpty(id)) {
                return id;
            }
        }
        catch (Throwable ignored) {}
        return delegate.getCountryCode();
    }

    @Override
    public final boolean isLimitAdTrackingEnabled() {
        final ContentResolver cr = appContext.getContentResolver();
        try {
            // getInt throws when the setting was never stored, which sends the call to the
            // delegate; any stored non-zero number counts as true.
            return Settings.Secure.getInt(cr, "limit_ad_tracking") != 0;
        }
        catch (Throwable ignored) {}
        return delegate.isLimitAdTrackingEnabled();
    }
}
