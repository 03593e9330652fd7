package com.smartadserver.android.library.coresdkdisplay.components.remoteconfig;

/**
 * The remote configuration the SDK fetches.
 */
public class SCSRemoteConfig {

    /**
     * The remote logger's part of the remote configuration.
     */
    public static class LoggerConfig {
    }
}
