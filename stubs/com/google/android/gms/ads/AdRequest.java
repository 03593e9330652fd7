// Stand-in for Google Mobile Ads' AdRequest (targeting of one ad request), outside ad SDK.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public class AdRequest {
    private final List<String> keywords;
    private final String contentUrl;
    private final List<String> neighboringContentUrls;
    private final String requestAgent;
    private final Map<Class<?>, Bundle> networkExtras;
    private final String adString;

    protected AdRequest(Builder<?> builder) {
        keywords = builder.keywords;
        contentUrl = builder.contentUrl;
        neighboringContentUrls = builder.neighboringContentUrls;
        requestAgent = builder.requestAgent;
        networkExtras = builder.networkExtras;
        adString = builder.adString;
    }

    public List<String> getKeywords() { return keywords; }

    public String getContentUrl() { return contentUrl; }

    public List<String> getNeighboringContentUrls() { return neighboringContentUrls; }

    public String getRequestAgent() { return requestAgent; }

    public Bundle getNetworkExtrasBundle(Class<?> adapterClass) { return networkExtras.get(adapterClass); }

    /** The won bid's ad string that a bidding ad request renders, or null. */
    public String getAdString() { return adString; }

    public static class Builder<T extends Builder<T>> extends AbstractAdRequestBuilder<T> {
        public AdRequest build() { return new AdRequest(this); }
    }
}
