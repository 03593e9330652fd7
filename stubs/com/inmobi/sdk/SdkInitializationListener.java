// Stand-in for InMobi's SdkInitializationListener, outside ad SDK.
package com.inmobi.sdk;

public interface SdkInitializationListener {
    /** Called with null on success, with the cause otherwise. */
    void onInitializationComplete(Error error);
}
