// Stand-in for the Huawei Ads SDK (com.huawei.hms.ads): the global request options.
package com.huawei.hms.ads;

import android.content.Context;

public final class HwAds {

    private static RequestOptions requestOptions = new RequestOptions.Builder().build();

    private static boolean initialized;
    private static boolean videoMuted;

    private HwAds() {
    }

    public static synchronized void init(Context context) {
        initialized = true;
    }

    static synchronized boolean isInitialized() {
        return initialized;
    }

    public static synchronized void setVideoMuted(boolean muted) {
        videoMuted = muted;
    }

    public static synchronized RequestOptions getRequestOptions() {
        return requestOptions;
    }

    public static synchronized void setRequestOptions(RequestOptions options) {
        requestOptions = options;
    }
}
