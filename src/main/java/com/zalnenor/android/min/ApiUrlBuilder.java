/*
 * Builds absolute API URIs from a path, using https and the built-in host unless a system property
 * overrides both.
 */
package com.zalnenor.android.min;

import java.net.URI;
import java.net.URISyntaxException;

public final class ApiUrlBuilder {

    public static URI buildUrl(String path) {
        String protocol = "https";
        String host = "api.adserver.example";
        // The system property feedad.apiUrl ("http://host:port") points the SDK at another server.
        String apiUrl = System.getProperty("feedad.apiUrl");
        if (apiUrl != null) {
            URI api = URI.create(apiUrl);
            protocol = api.getScheme();
            // The raw authority keeps any port, so "host:8080" survives intact. A malformed
            // property makes URI.create throw before the try below.
            host = api.getRawAuthority();
        }

        try {
            return new URI(String.format("%s://%s%s%s", protocol, host, path.startsWith("/") ? "" : "/", path));
        } catch (URISyntaxException e) {
            return null;
        }
    }
}
