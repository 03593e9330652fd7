// Stand-in for Vungle's RewardedAd, outside ad SDK: play reports start, impression, the reward and
// end.
package com.vungle.ads;

import android.content.Context;

public class RewardedAd extends BaseAd {
    public RewardedAd(Context context, String placementId, AdConfig adConfig) {
        super(context, placementId, adConfig);
    }

    /**
     * Nothing is shown here, where the Vungle SDK plays the ad full screen first.
     */
    public void play() {
        final boolean playable = canPlayAd();
        consume();
        MAIN.post(() -> {
            BaseAdListener listener = getAdListener();
            if (listener == null) return;
            if (!playable) {
                listener.onAdFailedToPlay(this, new VungleError(10002, "Ad is not playable"));
                return;
            }
            listener.onAdStart(this);
            listener.onAdImpression(this);
            if (listener instanceof RewardedAdListener) ((RewardedAdListener) listener).onAdRewarded(this);
            listener.onAdEnd(this);
        });
    }
}
