// Stand-in for the Kidoz SDK (com.kidoz.sdk.api): the outcome of init.
package com.kidoz.sdk.api;

public interface SDKInitializationListener {
    void onInitSuccess();

    void onInitError(String error);
}
