// Stand-in for Improve Digital's InitializationListener, outside ad SDK.
package com.azerion.improvedigital.sdk.initialization;

public interface InitializationListener {
    void onInitialized(InitializationResult initResult);
}
