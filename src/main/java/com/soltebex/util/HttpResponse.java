/*
 * An immutable value holding what HttpClient read from one answer. When HttpClient builds it, body
 * is never null, because read returns an empty string for no stream, while expires is null without
 * the header.
 */
package com.soltebex.util;

/**
 * Status, body and "Expires" header of an HTTP answer.
 */
public class HttpResponse {

    private final int statusCode;
    private final String body;
    private final String expires;

    public HttpResponse(int statusCode, String body, String expires) {
        this.statusCode = statusCode;
        this.body = body;
        this.expires = expires;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getBody() {
        return body;
    }

    public String getExpires() {
        return expires;
    }
}
