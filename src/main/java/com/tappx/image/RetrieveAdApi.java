package com.tappx.image;

/**
 * The API a request flow fetches ads through.
 */
public interface RetrieveAdApi {
}
