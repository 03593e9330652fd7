package com.tappx.image;

/**
 * Requests an ad through a list of adapters.
 */
public interface AdRequester {
}
