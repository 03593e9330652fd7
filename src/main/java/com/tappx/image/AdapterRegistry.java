package com.tappx.image;

/**
 * Receives the ad responses of completed requests, under the stored ad configuration.
 */
public class AdapterRegistry implements ResultCallback2 {
    private final AdConfig2 config;

    public AdapterRegistry(AdConfig2 config) {
        this.config = config;
    }

    @Override
    public void onResult(AdResponse2 type) {
    }
}
