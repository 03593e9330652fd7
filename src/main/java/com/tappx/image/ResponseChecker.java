package com.tappx.image;

/**
 * Checks the ad runner's responses.
 */
public class ResponseChecker {
}
