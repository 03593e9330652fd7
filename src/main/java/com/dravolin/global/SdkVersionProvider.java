/*
 * Holds one shared instance that supplies the upload base URL and SDK version string, both fixed
 * once by the static initializer before any getter can run.
 */
package com.dravolin.global;

public final class SdkVersionProvider {
    public static final SdkVersionProvider INSTANCE;
    private static final String baseUrl;
    private static final String version;

    private SdkVersionProvider() {
    }

    static {
        INSTANCE = new SdkVersionProvider();
        baseUrl = "https://dispatcher.service.example/";
        version = "v4.1.3";
    }

    /**
     * The system property "dravolin.baseUrl" (ending in "/") points the uploads elsewhere.
     */
    public final String getBaseUrl() {
        // The property overrides the built-in address only when it is set; when it is unset, the
        // default from the static initializer is returned.
        return System.getProperty("dravolin.baseUrl", baseUrl);
    }

    public final String getVersion() {
        return version;
    }
}
