package com.zalnenor.android.min;

import java.net.URI;
import java.net.URISyntaxException;

public final class ApiUrlBuilder {

    public static URI buildUrl(String path) {
        String protocol = "https";
        String host = "api.adserver.example";

        try {
            return new URI(String.format("%s://%s%s%s", protocol, host, path.startsWith("/") ? "" : "/", path));
        } catch (URISyntaxException e) {
            return null;
        }
    }
}
