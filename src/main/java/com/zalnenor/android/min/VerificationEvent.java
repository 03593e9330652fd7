/*
 * Holds a verification resource as an event type, a URL and an optional id, served through the
 * AdResource getters. Value equality and hashing cover all three fields.
 */
package com.zalnenor.android.min;

public final class VerificationEvent implements AdResource {
    public final VastEventType eventType;
    public final String url;
    public final String id;

    public VerificationEvent(VastEventType eventType, String url, String id) {
        this.eventType = eventType;
        this.url = url;
        this.id = id;
    }


    @Override
    public final VastEventType getTag() {
        return eventType;
    }

    @Override
    public final String getId() {
        return this.id;
    }

    @Override
    public final String getUrl() {
        return url;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        VerificationEvent that = (VerificationEvent) o;

        // eventType and url are dereferenced here and in hashCode, so they must be non-null; id
        // may be null and then matches only another null id.
        if (eventType != that.eventType) return false;
        if (!url.equals(that.url)) return false;
        return id != null ? id.equals(that.id) : that.id == null;
    }

    @Override
    public final int hashCode() {
        int result = eventType.hashCode();
        result = 31 * result + url.hashCode();
        result = 31 * result + (id != null ? id.hashCode() : 0);
        return result;
    }
}
