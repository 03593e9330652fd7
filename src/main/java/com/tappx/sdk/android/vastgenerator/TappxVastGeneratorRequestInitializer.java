package com.tappx.sdk.android.vastgenerator;

/**
 * Starts a VAST URL request for a host URL and app key.
 */
public interface TappxVastGeneratorRequestInitializer {
}
