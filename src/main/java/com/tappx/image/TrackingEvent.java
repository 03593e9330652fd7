/*
 * Holds one tracking URL with its event type, a one-way fired flag and a retryable flag; only the
 * attachment is left out when it is serialized.
 */
package com.tappx.image;

import java.io.Serializable;

public class TrackingEvent implements Serializable {

    private final EventType type;

    private final String url;

    private boolean fired;

    private boolean retryable;

    /**
     * Transient, so it comes back null after deserialization.
     */
    private transient Object attachment;

    public TrackingEvent(EventType type, String url) {
        this.type = type;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setAttachment(Object attachment) {
        this.attachment = attachment;
    }

    public TrackingEvent(String url) {
        this(EventType.TRACKING_URL, url);
    }

    /**
     * Both URL-only constructors use TRACKING_URL; retryable stays false unless this constructor
     * sets it.
     */
    public TrackingEvent(String url, boolean retryable) {
        this(url);
        this.retryable = retryable;
    }

    public EventType getType() {
        return type;
    }

    public Object getAttachment() {
        return attachment;
    }

    public boolean isRetryable() {
        return retryable;
    }

    public boolean isFired() {
        return fired;
    }

    /**
     * Nothing clears fired once it is set.
     */
    public void markFired() {
        fired = true;
    }

    public enum EventType {
        TRACKING_URL,
        VIDEO_EVENT
    }
}
