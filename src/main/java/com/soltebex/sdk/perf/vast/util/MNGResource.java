package com.soltebex.sdk.perf.vast.util;

import java.io.Serializable;

/**
 * The creative of a VAST companion: a static resource (an image or script URL), an HTML snippet or
 * an iframe URL.
 */
public class MNGResource implements Serializable {

    public enum ResourceType {
        STATIC_RESOURCE,
        HTML_RESOURCE,
        IFRAME_RESOURCE
    }

    public enum ContentType {
        IMAGE,
        JAVASCRIPT,
        NONE
    }

    private final ResourceType resourceType;
    private final ContentType contentType;
    private final String resource;

    public MNGResource(ResourceType resourceType, ContentType contentType, String resource) {
        this.resourceType = resourceType;
        this.contentType = contentType;
        this.resource = resource;
    }

    public ResourceType getResourceType() {
        return resourceType;
    }

    public ContentType getContentType() {
        return contentType;
    }

    /**
     * The URL (static and iframe resources) or the HTML (HTML resources).
     */
    public String getResourceUrl() {
        return resource;
    }

    public boolean isEmpty() {
        return resource == null || resource.trim().isEmpty();
    }
}
