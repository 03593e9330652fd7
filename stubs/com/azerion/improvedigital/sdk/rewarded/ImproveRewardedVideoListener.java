// Stand-in for Improve Digital's ImproveRewardedVideoListener, outside ad SDK.
package com.azerion.improvedigital.sdk.rewarded;

import com.azerion.improvedigital.sdk.errors.ImproveAdError;

public interface ImproveRewardedVideoListener {
    void onLoadFailed(ImproveAdError adError);

    void onLoaded(ImproveRewardedVideo rewarded);
}
