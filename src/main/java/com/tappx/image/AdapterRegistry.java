/*
 * Accepts requests on the caller's thread and drops any with no URL. The blocking send runs on
 * this instance's own single-thread executor, so requests go out one at a time in arrival order. A
 * tracking event is wrapped as a plain request for its URL and takes the same path. Only the
 * response code is read, and an error is logged without a retry.
 */
package com.tappx.image;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends the ads' tracking requests (their URL, method and body) and tracking events (a GET of their
 * URL) off the main thread; a request that fails is dropped.
 */
public class AdapterRegistry implements TrackingRequestSender, EventSink {
    private StoredAdConfig config;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public AdapterRegistry(StoredAdConfig config) {
        this.config = config;
    }

    @Override
    public void onResult(final HttpRequestSpec request) {
        if (request == null || request.getUrl() == null) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Resolves by argument type to the private send(HttpRequestSpec) overload, not the
                // TrackingEvent one.
                send(request);
            }
        });
    }

    @Override
    public void configure(StoredAdConfig config) {
        this.config = config;
    }

    @Override
    public void send(TrackingEvent event) {
        if (event != null) {
            // A null event URL is caught by the null check in onResult.
            onResult(new HttpRequestSpec(event.getUrl()));
        }
    }

    private void send(HttpRequestSpec request) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            // The method enum's name is passed unchanged, so its constants must match the names
            // that setRequestMethod accepts.
            connection.setRequestMethod(request.getMethod().name());
            if (request.getBody() != null) {
                connection.setDoOutput(true);
                // try-with-resources closes the body stream before the response code is read.
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(request.getBody().getBytes(StandardCharsets.UTF_8));
                }
            }
            // This call sends the request and waits for the status; without it, a request with no
            // body would never go out.
            connection.getResponseCode();
        } catch (IOException e) {
            Logger.debug(e.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
