/*
 * Base of an HTTP request. It keeps the success and error callbacks, a cache flag that defaults to
 * true, and an optional retry policy. deliver parses a NetworkResponse through the subclass and
 * sends the outcome to exactly one callback.
 */
package com.tappx.image;

import java.util.Map;

/**
 * An HTTP request: subclasses give URL, method, headers and body and turn the server's answer
 * into a Response, which deliver hands to the callbacks.
 */
public abstract class Request {
    public enum Method {
        GET, POST
    }

    private final Response.ResponseCallback listener;
    private final Response.ErrorCallback errorListener;
    private boolean shouldCache = true;
    /**
     * Null until set; Request itself only stores and returns it.
     */
    private ProgressSpec retryPolicy;

    protected Request(Response.ResponseCallback listener, Response.ErrorCallback errorListener) {
        this.listener = listener;
        this.errorListener = errorListener;
    }

    public void setShouldCache(boolean shouldCache) {
        this.shouldCache = shouldCache;
    }

    public boolean shouldCache() {
        return shouldCache;
    }

    /**
     * Timeout in milliseconds, number of retries and backoff multiplier.
     */
    public void setRetryPolicy(ProgressSpec retryPolicy) {
        this.retryPolicy = retryPolicy;
    }

    public ProgressSpec getRetryPolicy() {
        return retryPolicy;
    }

    protected abstract Response parseResponse(NetworkResponse response);

    public abstract String getUrl();

    public abstract byte[] getBody();

    public abstract Map getHeaders();

    public abstract Method getMethod();

    /**
     * Parses the server's answer and passes the result or the error to the matching callback.
     */
    public void deliver(NetworkResponse networkResponse) {
        // parseResponse must not return null, since its result is asked isSuccess right away.
        Response response = parseResponse(networkResponse);
        // A success with no listener, or a failure with no error listener, is dropped without
        // notice.
        if (response.isSuccess()) {
            if (listener != null) {
                listener.onResponse(response.result);
            }
        } else if (errorListener != null) {
            errorListener.onErrorResponse(response.error);
        }
    }
}
