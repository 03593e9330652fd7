// Stand-in for the SmartAdServer core SDK's SCSConfiguration (SDK set-up), outside ad SDK: only its
// configuration error.
package com.smartadserver.android.coresdk.util;

public class SCSConfiguration {
    /** Thrown when the SDK cannot be set up with the given ids; unchecked (callers call configure without catching it). */
    public static class ConfigurationException extends RuntimeException {
        public ConfigurationException(String message) {
            super(message);
        }
    }
}
