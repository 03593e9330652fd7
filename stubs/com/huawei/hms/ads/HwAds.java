// Stand-in for the Huawei Ads SDK (com.huawei.hms.ads): the global request options.
package com.huawei.hms.ads;

public final class HwAds {

    private static RequestOptions requestOptions = new RequestOptions.Builder().build();

    private HwAds() {
    }

    public static synchronized RequestOptions getRequestOptions() {
        return requestOptions;
    }

    public static synchronized void setRequestOptions(RequestOptions options) {
        requestOptions = options;
    }
}
