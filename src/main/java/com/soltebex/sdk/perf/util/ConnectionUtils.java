/*
 * Builds preconfigured HTTP connections for downloading creative resources; callers read from them
 * and must disconnect them.
 */
package com.soltebex.sdk.perf.util;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Opens the HTTP connections the rendering SDK fetches creatives' resources with.
 */
public final class ConnectionUtils {

    /**
     * Applied to both connecting and reading, so a stalled server fails the download after about
     * 10 seconds at each stage.
     */
    private static final int TIMEOUT_MS = 10000;

    private ConnectionUtils() {
    }

    public static HttpURLConnection openConnection(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        // HttpURLConnection follows redirects only within the same protocol, so an http to https
        // redirect is returned to the caller, not followed.
        connection.setInstanceFollowRedirects(true);
        return connection;
    }
}
