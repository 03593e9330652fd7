// Stand-in for Improve Digital's SdkSettings (the SDK's settings), outside ad SDK.
package com.azerion.improvedigital.sdk.config;

public class SdkSettings {
    private boolean debug;

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }
}
