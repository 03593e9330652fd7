/*
 * Immutable record of one HTTP download: the method, target URI, response body bytes and a header
 * map, with getters only for the method and the URI.
 */
package com.zalnenor.android.min;

import java.net.URI;

public final class AssetDownload {
    public final HttpMethod type;
    public final URI uri;
    public final byte[] data;
    public final HeaderMap cachePolicy;

    public AssetDownload(final HttpMethod type, final URI uri, final byte[] data, final HeaderMap cachePolicy) {
        this.type = type;
        this.uri = uri;
        this.data = data;
        this.cachePolicy = cachePolicy;
    }

    public HttpMethod getType() {
        return type;
    }

    public URI getUri() {
        return uri;
    }
}
