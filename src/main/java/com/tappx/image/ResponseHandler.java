package com.tappx.image;

/**
 * Handles the ad runner's responses.
 */
public class ResponseHandler {
}
