package com.soltebex.sdk.perf.vast.util;

import java.io.Serializable;

/**
 * The Open Measurement verification of a VAST ad: vendor, script URL and parameters.
 */
public class MAdvertiseVerification implements Serializable {

    private final String vendorKey;
    private final String verificationUrl;
    private final String verificationParameters;

    public MAdvertiseVerification(String vendorKey, String verificationUrl, String verificationParameters) {
        this.vendorKey = vendorKey;
        this.verificationUrl = verificationUrl;
        this.verificationParameters = verificationParameters;
    }

    public String getVendorKey() {
        return vendorKey;
    }

    public String getVerificationUrl() {
        return verificationUrl;
    }

    public String getVerificationParameters() {
        return verificationParameters;
    }
}
