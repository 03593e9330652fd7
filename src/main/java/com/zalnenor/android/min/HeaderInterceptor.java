/*
 * Adds a fixed set of headers to each outgoing asset download and passes responses through
 * unchanged.
 */
package com.zalnenor.android.min;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class HeaderInterceptor implements RequestInterceptor {
    public final Map<String, String> headers;

    public HeaderInterceptor(Map<String, String> headers) {
        this.headers = headers;
    }

    @Override
    public final AssetDownload interceptRequest(AssetDownload asset) {
        // An existing header map is modified in place rather than copied, and each call appends
        // again, so intercepting the same asset twice adds each value twice.
        HeaderMap headers = asset.cachePolicy;
        if(headers == null) {
            headers = new HeaderMap();
        }
        for(Map.Entry<String, String> entry : this.headers.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            AbstractMap<String, List<String>> values = headers.headers;
            // Keys are lowercased, so "X-Id" joins any existing "x-id" list instead of forming a
            // second entry.
            String normalizedKey = (String) HeaderMap.normalizeKey(key);
            List<String> list = values.get(normalizedKey);
            if(list == null) {
                list = new ArrayList<>();
                values.put(normalizedKey, list);
            }
            list.add(value);
        }
        return new AssetDownload(asset.type, asset.uri, asset.data, headers);
    }

    @Override
    public final HttpResponseData interceptResponse(HttpResponseData response) {
        return response;
    }
}
