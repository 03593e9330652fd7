/*
 * Built only through success or error. isSuccess looks at error alone, so success(null) is still a
 * success, with a null result.
 */
package com.tappx.image;

/**
 * The parsed outcome of a Request: a result, or the error that stopped it.
 */
public class Response {
    public interface ResponseCallback {
        void onResponse(Object result);
    }

    public interface ErrorCallback {
        void onErrorResponse(AdException error);
    }

    public final Object result;
    public final AdException error;

    private Response(Object result, AdException error) {
        this.result = result;
        this.error = error;
    }

    public static Response success(Object result) {
        return new Response(result, null);
    }

    /**
     * error(null) counts as a success, since isSuccess tests only for a null error.
     */
    public static Response error(AdException error) {
        return new Response(null, error);
    }

    public boolean isSuccess() {
        return error == null;
    }
}
