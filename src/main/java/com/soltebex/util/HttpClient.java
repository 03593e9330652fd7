/*
 * A thin wrapper over HttpURLConnection with fixed timeouts. get and post set headers the same
 * way, read the error stream for statuses of 400 and above, read the whole body as UTF-8 through
 * read, and disconnect in finally. Error statuses come back as an HttpResponse rather than an
 * exception; only I/O failures escape, as IOException.
 */
package com.soltebex.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Blocking HTTP GET; call it off the main thread.
 */
public final class HttpClient {

    /**
     * Applied separately to connecting and to each read.
     */
    private static final int TIMEOUT_MS = 10_000;

    private HttpClient() {
    }

    /**
     * Headers with a null value are left out. Any status is returned, with the error body when
     * the server sent one.
     */
    public static HttpResponse get(String url, Map<String, String> headers) throws IOException {
        // openConnection does not connect yet; the request goes out when the output stream or the
        // response code is first asked for.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    if (header.getValue() != null) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
            }
            // Blocks until the status line arrives; a 404 or 500 is returned here, not thrown.
            int status = connection.getResponseCode();
            // For 400 and above getInputStream would throw, so the error stream is read instead.
            // It can be null when the server sent no body, which read turns into an empty string.
            InputStream stream = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            // The Expires value is null when the server sent no such header.
            return new HttpResponse(status, read(stream), connection.getHeaderField("Expires"));
        } finally {
            // Runs on every path, including an exception while reading.
            connection.disconnect();
        }
    }

    /**
     * Blocking HTTP POST of a JSON body; like get, any status is returned.
     */
    public static HttpResponse post(String url, String body, Map<String, String> headers) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // Method and headers must be set before getOutputStream, which opens the connection.
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // Set before the caller's headers, so a Content-Type given in headers replaces it.
            connection.setRequestProperty("Content-Type", "application/json");
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    if (header.getValue() != null) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
            }
            try (java.io.OutputStream out = connection.getOutputStream()) {
                // body must not be null: getBytes would throw a NullPointerException, and nothing
                // here catches it.
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            InputStream stream = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            return new HttpResponse(status, read(stream), connection.getHeaderField("Expires"));
        } finally {
            connection.disconnect();
        }
    }

    /**
     * The stream's text (UTF-8), the stream closed; empty for none.
     */
    public static String read(InputStream stream) throws IOException {
        // Lets callers pass getErrorStream's possible null straight in.
        if (stream == null) {
            return "";
        }
        // The try-with-resources closes the caller's stream even when reading fails.
        try (InputStream in = stream) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // The text is decoded once at the end, so a multi-byte character split across two
            // 4096-byte reads is still decoded whole.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
