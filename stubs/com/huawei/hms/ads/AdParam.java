// Stand-in for the Huawei Ads SDK (com.huawei.hms.ads): the parameters of one ad request, taken with the
// global request options in force when it is built.
package com.huawei.hms.ads;

public class AdParam {

    /** Stand-in control: when a test sets it, loads fail with this error code. */
    public static Integer standInLoadErrorCode;

    private final RequestOptions requestOptions;

    private AdParam(RequestOptions requestOptions) {
        this.requestOptions = requestOptions;
    }

    public RequestOptions getRequestOptions() {
        return requestOptions;
    }

    /** The error code a load with these parameters ends in, or null when an ad can be served. */
    public Integer loadErrorCode() {
        if (!HwAds.isInitialized()) return 1;
        return standInLoadErrorCode;
    }

    public static class Builder {
        public AdParam build() {
            return new AdParam(HwAds.getRequestOptions());
        }
    }
}
