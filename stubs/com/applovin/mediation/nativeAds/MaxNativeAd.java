// Stand-in for AppLovin MAX's MaxNativeAd (the assets of a native ad), outside ad SDK.
package com.applovin.mediation.nativeAds;

public class MaxNativeAd {
    private final String title;
    private final String body;
    private final String callToAction;

    /**
     * A public three-string constructor in this stub, whereas the real MaxNativeAd is built
     * through its Builder.
     */
    public MaxNativeAd(String title, String body, String callToAction) {
        this.title = title;
        this.body = body;
        this.callToAction = callToAction;
    }

    public String getTitle() { return title; }

    public String getBody() { return body; }

    public String getCallToAction() { return callToAction; }
}
