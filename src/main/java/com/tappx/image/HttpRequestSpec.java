/*
 * An immutable request value: all three fields are final and set once. Nothing is validated, so a
 * null url, or a POST with a null body, is stored as given.
 */
package com.tappx.image;

import java.io.Serializable;

/**
 * Request description of url, optional body and method; Serializable, so added fields must be
 * serializable too.
 */
public class HttpRequestSpec implements Serializable {
    private final String url;
    private final String body;
    private final HttpMethod method;

    /**
     * Enums serialize by name, so reordering these constants does not break instances that were
     * already serialized.
     */
    public enum HttpMethod {
        POST,
        GET
    }

    public HttpRequestSpec(String url, String body, HttpMethod method) {
        this.url = url;
        this.body = body;
        this.method = method;
    }

    /**
     * Plain GET with no body.
     */
    public HttpRequestSpec(String url) {
        this(url, null, HttpMethod.GET);
    }

    public String getBody() {
        return this.body;
    }

    public HttpMethod getMethod() {
        return this.method;
    }

    public String getUrl() {
        return this.url;
    }
}
