/*
 * Identifies an ad by placement id and format and also carries the request and an optional
 * timeout. Equality and hashing use only placement id and format, so two keys with different
 * requests or timeouts are equal and hash alike.
 */
package com.tappx.image;

import com.tappx.sdk.android.AdFormat;
import com.tappx.sdk.android.AdRequest;

import java.util.Objects;

/**
 * Key that identifies an ad by its placement id and format.
 */
class AdKey {
    private final String placementId;
    private final AdFormat format;
    private final AdRequest request;
    private final long timeout;

    public AdKey(String placementId, AdRequest request, AdFormat format) {
        // A timeout of -1 is passed when the caller gives none.
        this(placementId, request, format, -1);
    }

    public AdKey(String placementId, AdRequest request, AdFormat format, long timeout) {
        this.placementId = placementId;
        this.request = request;
        this.format = format;
        this.timeout = timeout;
    }

    public AdFormat getFormat() {
        return format;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AdKey adKey = (AdKey) o;
        // placementId must be non-null, or this throws a NullPointerException.
        return placementId.equals(adKey.placementId) && format == adKey.format;
    }

    /**
     * Runs the same test as equals but skips the class check, so a subclass instance can also
     * match.
     */
    public boolean matches(AdKey other) {
        return placementId.equals(other.placementId) && format == other.format;
    }

    public AdRequest getRequest() {
        return request;
    }

    public String getPlacementId() {
        return placementId;
    }

    public long getTimeout() {
        return timeout;
    }

    @Override
    public int hashCode() {
        return Objects.hash(placementId, format);
    }
}
