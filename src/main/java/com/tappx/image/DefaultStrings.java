/*
 * Static lookups of endpoints. Nothing is cached, so each call reads the system property again,
 * and a change to it takes effect on the next call.
 */
package com.tappx.image;

/**
 * The SDK's default endpoints. The tree holds no production address: the ad server is the one the
 * system property tappx.adServerUrl names, and without it there is none (requests fail as with no
 * network).
 */
public final class DefaultStrings {
    private DefaultStrings() {
    }

    public static String getAdServerUrl() {
        return System.getProperty("tappx.adServerUrl");
    }

    /**
     * The consent service's endpoint, on the ad server.
     */
    public static String getConsentEndpoint() {
        String server = getAdServerUrl();
        // Plain concatenation with no separator added, so the property value must end with a slash
        // for the path to come out right; a null server gives null, which EventTracker.report
        // treats as failure.
        return server == null ? null : server + "consent";
    }
}
