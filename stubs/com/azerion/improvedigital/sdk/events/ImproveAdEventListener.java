// Stand-in for Improve Digital's ImproveAdEventListener (a shown fullscreen ad's events), outside ad SDK.
package com.azerion.improvedigital.sdk.events;

import com.azerion.improvedigital.sdk.errors.ImproveAdError;

public interface ImproveAdEventListener {
    void onClicked();

    void onDismissed();

    void onShown();

    void onShowFailed(ImproveAdError adError);
}
