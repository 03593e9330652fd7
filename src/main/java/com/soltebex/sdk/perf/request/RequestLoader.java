/*
 * Subclasses turn a fetched document into a result of type T. loadUrl is the shared fetch step: it
 * gets the body over HTTP and passes it, with the request builder, to the subclass's load(String,
 * MNGRequestBuilder).
 */
package com.soltebex.sdk.perf.request;

import com.soltebex.util.HttpClient;
import com.soltebex.util.HttpResponse;

/**
 * Loads one document and turns it into a result: load(url, builder) does the work on the given
 * text, loadUrl fetches the URL first (on the calling thread) and hands its body on.
 */
public abstract class RequestLoader<T> {

    public abstract T load();

    public abstract T load(String url, MNGRequestBuilder requestBuilder);

    /**
     * Fetches the URL and loads its body; a failed call or a non-200 answer is a RequestException.
     */
    public T loadUrl(String url, MNGRequestBuilder requestBuilder) throws RequestException {
        HttpResponse response;
        try {
            // Any exception from the client, runtime ones included, is wrapped with the URL in the
            // message and the original kept as the cause.
            response = HttpClient.get(url, null);
        } catch (Exception e) {
            throw new RequestException("Request to " + url + " failed", e);
        }
        // Only a status of exactly 200 passes. Any other status, such as 204, is an error even if
        // a body came back.
        if (response.getStatusCode() != 200) {
            throw new RequestException("Request to " + url + " answered " + response.getStatusCode());
        }
        return load(response.getBody(), requestBuilder);
    }
}
