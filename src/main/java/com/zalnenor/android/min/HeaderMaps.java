/*
 * Builds a fresh map from each header name to a proto value holding that name's values. It accepts
 * either a multi-valued header map or a plain single-valued map. Both paths share toValue, so
 * every entry becomes one proto message.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Models$HttpHeadersValue;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns HTTP headers into the map form native events carry: each name with its list of values.
 */
public final class HeaderMaps {
    private HeaderMaps() {
    }

    /**
     * A null map gives an empty one.
     */
    public static HashMap<String, Models$HttpHeadersValue> toProtoMap(HeaderMap headers) {
        final HashMap<String, Models$HttpHeadersValue> result = new HashMap<>();
        if (headers != null) {
            for (Map.Entry<String, List<String>> entry : headers.headers.entrySet()) {
                // Keys are copied as they are, so names that differ only in case stay separate
                // entries here.
                result.put(entry.getKey(), toValue(entry.getValue()));
            }
        }
        return result;
    }

    /**
     * A null map gives an empty one.
     */
    public static HashMap<String, Models$HttpHeadersValue> toProtoMap(Map<String, String> headers) {
        final HashMap<String, Models$HttpHeadersValue> result = new HashMap<>();
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // Each value is wrapped in a one-element list, so a header Accept with the value
                // text/html becomes a proto value holding that one string.
                result.put(entry.getKey(), toValue(Collections.singletonList(entry.getValue())));
            }
        }
        return result;
    }

    private static Models$HttpHeadersValue toValue(List<String> values) {
        final Models$HttpHeadersValue.Builder builder = Models$HttpHeadersValue.newBuilder();
        // A null list gives a message with no values instead of failing.
        if (values != null) {
            builder.addAllValues(values);
        }
        return builder.build();
    }
}
