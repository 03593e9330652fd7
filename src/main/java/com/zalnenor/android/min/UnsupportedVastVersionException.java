/*
 * VastException for a VAST document whose version is not handled; the message names the rejected
 * version.
 */
package com.zalnenor.android.min;

public final class UnsupportedVastVersionException extends VastException {
    public UnsupportedVastVersionException(String version) {
        super("unsupported VAST version: " + version);
    }

    @Override
    public final int getVastErrorCode() {
        return 102; // unsupported VAST version
    }
}
