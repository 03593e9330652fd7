package com.zalnenor.android.min;

import java.net.URI;

/**
 * Immutable record of one HTTP exchange: status code, body bytes, request URI, redirect URI, and
 * request and response headers.
 */
public final class HttpResponseData {

    public final byte[] data;
    public final int statusCode;
    public final URI url;
    public final HeaderMap requestInfo;
    public final HeaderMap responseInfo;
    public final URI redirectUrl;

    public HttpResponseData(
            int statusCode,
            byte[] body,
            URI requestUri,
            URI redirectUri,
            HeaderMap requestHeaders,
            HeaderMap responseHeaders) {
        this.data = body;
        this.statusCode = statusCode;
        this.url = requestUri;
        // Null header maps are replaced with empty HeaderMap instances, so both header getters
        // never return null; the body and both URIs are stored as given and may be null.
        this.requestInfo = requestHeaders == null ? new HeaderMap() : requestHeaders;
        this.responseInfo = responseHeaders == null ? new HeaderMap() : responseHeaders;
        this.redirectUrl = redirectUri;
    }

    /**
     * Returns the stored array itself, so writing into it changes this record.
     */
    public final byte[] getData() {
        return data;
    }

    public final URI getUrl() {
        return url;
    }

    public final HeaderMap getResponseInfo() {
        return responseInfo;
    }

    public final URI getRedirectUrl() {
        return redirectUrl;
    }

    public final int getStatusCode() {
        return statusCode;
    }

    public final HeaderMap getRequestInfo() {
        return requestInfo;
    }
}
