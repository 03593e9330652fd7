/*
 * Immutable value holding one verification script's vendor key, script URL and parameter string;
 * each getter returns the stored reference.
 */
package com.tappx.image;

import java.net.URL;

/**
 * A verification script of a video ad: vendor, script URL and the vendor's parameters.
 */
public class VerificationScript {
    private final String vendorKey;
    private final URL url;
    private final String parameters;

    /**
     * No argument is checked, so any of the three may be null and its getter then returns null.
     */
    public VerificationScript(String vendorKey, URL url, String parameters) {
        this.vendorKey = vendorKey;
        this.url = url;
        this.parameters = parameters;
    }

    public String getVendorKey() {
        return vendorKey;
    }

    public URL getUrl() {
        return url;
    }

    public String getParameters() {
        return parameters;
    }
}
