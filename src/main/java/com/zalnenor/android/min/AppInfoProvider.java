/*
 * Supplies app identity values from the application context's package data: the display name,
 * version code and name, package name, a session id and a fixed SDK version string. The version
 * values are read through two LazyValue objects built in the constructor over loadVersionCode and
 * loadVersionName. The session id comes from the injected supplier on every call.
 */
package com.zalnenor.android.min;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class AppInfoProvider extends BaseAppInfo {

    public final Context appContext;
    public final ValueProvider<String> tokenSupplier;
    public final LazyValue<Integer> versionCodeCache;
    public final LazyValue<String> versionNameCache;

    public AppInfoProvider(
            AdIdProvider provider,
            Context applicationContext,
            SessionIdSupplier supplier) {
        super(provider);
        // Stores the application-level context whatever kind of context the caller passes in.
        this.appContext = applicationContext.getApplicationContext();
        this.tokenSupplier = supplier;
        this.versionCodeCache = new LazyValue<>(this::loadVersionCode);
        this.versionNameCache = new LazyValue<>(this::loadVersionName);
    }

    @Override
    public final String getAppName() {
        String ret;
        final ApplicationInfo applicationInfo = this.appContext.getApplicationInfo();
        int nameId = applicationInfo.labelRes;
        // A labelRes of 0 means there is no string resource, so the raw nonLocalizedLabel is used
        // instead; String.valueOf turns a null label into the four-letter text "null", not into
        // null.
        if (nameId == 0) {
            ret = String.valueOf(applicationInfo.nonLocalizedLabel);
        } else {
            ret = this.appContext.getString(nameId);
        }
        // Falls back to the package name when the resolved label is null or empty.
        if (ret == null || ret.length() == 0) {
            ret = this.appContext.getPackageName();
        }
        return ret;
    }

    public final int loadVersionCode() {
        // Stays 0 when the package lookup throws NameNotFoundException.
        int ret = 0;
        try {
            final PackageInfo packageInfo =
                    this.appContext
                            .getPackageManager()
                            .getPackageInfo(this.appContext.getPackageName(), 0);
            ret = packageInfo.versionCode;
        } catch (final PackageManager.NameNotFoundException e) {
            // skip
        }
        return ret;
    }

    public final String loadVersionName() {
        // Stays empty when the package is not found.
        String ret = "";
        try {
            final PackageInfo packageInfo =
                    this.appContext
                            .getPackageManager()
                            .getPackageInfo(this.appContext.getPackageName(), 0);
            final String versionName = packageInfo.versionName;
            // A null versionName keeps the empty-string default, so this method never returns
            // null.
            if (versionName != null) {
                ret = versionName;
            }
        } catch (final PackageManager.NameNotFoundException e) {
            // skip
        }
        return ret;
    }

    @Override
    public final String getVersionName() {
        return this.versionNameCache.get();
    }

    @Override
    public final int getVersionCode() {
        return this.versionCodeCache.get();
    }

    @Override
    public final String getSessionId() {
        // Not cached here: the supplier is asked on every call.
        return this.tokenSupplier.get();
    }

    @Override
    public final String getSdkVersion() {
        return "1.6.0";
    }

    @Override
    public final String getPackageName() {
        return this.appContext.getPackageName();
    }
}
