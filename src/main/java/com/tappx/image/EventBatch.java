/*
 * A serializable holder of a raw URL list. MetricsReporter.dispatch casts each element to String,
 * so only strings belong in it.
 */
package com.tappx.image;

import java.io.Serializable;
import java.util.List;

/**
 * The tracking URLs a step sends when it is shown.
 */
public class EventBatch implements Serializable {
    /**
     * May be null; dispatch then sends nothing.
     */
    private final List urls;

    public EventBatch(List urls) {
        this.urls = urls;
    }

    public List getUrls() {
        return urls;
    }
}
