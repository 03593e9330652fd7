// Stand-in for Vungle's InitializationListener, outside ad SDK.
package com.vungle.ads;

public interface InitializationListener {
    void onSuccess();

    void onError(VungleError error);
}
