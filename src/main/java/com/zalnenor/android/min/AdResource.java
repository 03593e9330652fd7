/*
 * Declares an ad resource as an id, a VAST event type tag and a URL.
 */
package com.zalnenor.android.min;

public interface AdResource {
    public abstract String getId();

    public abstract VastEventType getTag();

    public abstract String getUrl();
}
