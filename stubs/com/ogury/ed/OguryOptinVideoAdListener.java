// Stand-in for Ogury's OguryOptinVideoAdListener, outside ad SDK.
package com.ogury.ed;

import com.ogury.core.OguryError;

public interface OguryOptinVideoAdListener {
    void onAdLoaded();

    void onAdDisplayed();

    void onAdClicked();

    void onAdClosed();

    void onAdError(OguryError error);

    void onAdRewarded(OguryReward reward);
}
