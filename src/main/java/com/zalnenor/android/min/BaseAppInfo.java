package com.zalnenor.android.min;

/**
 * Device info chain topped by what the app itself knows: its name, package, version and session.
 * The chain's app name and package questions are answered here, not by the providers below.
 */
public abstract class BaseAppInfo extends DelegatingDeviceInfo {

    public BaseAppInfo(AdRequestParams2 delegate) {
        super(delegate);
    }

    public abstract String getAppName();

    public abstract String getPackageName();

    public abstract String getVersionName();

    public abstract int getVersionCode();

    public abstract String getSessionId();

    public abstract String getSdkVersion();

    @Override
    public String getAppName2() {
        return getAppName();
    }

    @Override
    public String getPackageName2() {
        return getPackageName();
    }
}
