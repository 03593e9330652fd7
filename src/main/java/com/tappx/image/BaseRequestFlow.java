/*
 * Gives each request flow one RetrieveAdApi, fixed at construction, so a flow never switches APIs.
 */
package com.tappx.image;

import androidx.annotation.NonNull;

/**
 * A request flow over the API that retrieves the ads.
 */
public abstract class BaseRequestFlow {
    @NonNull
    private final RetrieveAdApi retrieveAdApi;

    protected BaseRequestFlow(@NonNull RetrieveAdApi retrieveAdApi) {
        this.retrieveAdApi = retrieveAdApi;
    }

    @NonNull
    protected RetrieveAdApi getRetrieveAdApi() {
        return retrieveAdApi;
    }
}
