/*
 * Wraps a multi-value map whose keys are lowercased on insert and on lookup, so header access
 * ignores case.
 */
package com.zalnenor.android.min;

import java.util.List;
import java.util.Map;

public final class HeaderMap {

    public final MultiValueMap<String, String> headers = new MultiValueMap<>();

    /**
     * Non-string keys, including null, pass through unchanged; strings are lowercased with the
     * default locale.
     */
    public static Object normalizeKey(Object key) {
        if(key instanceof String) {
            return ((String)key).toLowerCase();
        }
        return key;
    }

    public HeaderMap() {}

    public HeaderMap(Map<String, List<String>> headers) {
        this();

        // copied entry by entry so that keys are normalized and null keys are skipped

        for(Map.Entry<String, List<String>> entry : headers.entrySet()) {
            if(entry.getKey() != null) {
                this.headers.put((String) normalizeKey(entry.getKey()), entry.getValue());
            }
        }
    }

    /**
     * Returns null both when the key is absent and when its list is empty; otherwise it returns
     * the value stored first.
     */
    public final String getFirstValue(String key) {
        List<String> values = headers.get(normalizeKey(key));
        if(values != null && !values.isEmpty()) {
            return values.get(0);
        }
        return null;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HeaderMap headerMap = (HeaderMap) o;

        // Maps built from differently cased keys compare equal, because keys are already
        // normalized when stored.
        return headers.equals(headerMap.headers);
    }

    @Override
    public final int hashCode() {
        return headers.hashCode();
    }
}
