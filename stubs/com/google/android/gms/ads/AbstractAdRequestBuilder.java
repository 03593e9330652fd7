// Stand-in for Google Mobile Ads' AbstractAdRequestBuilder (the targeting an ad request builder
// takes), outside ad SDK.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractAdRequestBuilder<T extends AbstractAdRequestBuilder<T>> {
    final List<String> keywords = new ArrayList<>();
    String contentUrl;
    List<String> neighboringContentUrls = new ArrayList<>();
    String requestAgent;
    final Map<Class<?>, Bundle> networkExtras = new HashMap<>();
    String adString;

    @SuppressWarnings("unchecked")
    private T self() { return (T) this; }

    public T addKeyword(String keyword) { keywords.add(keyword); return self(); }

    /**
     * Takes any value here, even null or empty, unlike Google Mobile Ads, which rejects a null,
     * empty or over-long content URL.
     */
    public T setContentUrl(String url) { contentUrl = url; return self(); }

    public T setNeighboringContentUrls(List<String> urls) { neighboringContentUrls = new ArrayList<>(urls); return self(); }

    public T setRequestAgent(String agent) { requestAgent = agent; return self(); }

    public T addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) { networkExtras.put(adapterClass, extras); return self(); }

    public T setAdString(String adString) { this.adString = adString; return self(); }
}
