/*
 * Static hooks for the start and end of a rewarded video, taking a listener and an ad. Both hooks
 * are deprecated and have empty bodies, so calling them has no effect.
 */
package ads.rewarded;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxRewardedAdListener;

@SuppressWarnings({"deprecation"})
public final class RewardedAdHelper {
    @Deprecated
    public static void onVideoStarted(MaxRewardedAdListener rewardedAdListener, @NonNull MaxAd ad) {}

    @Deprecated
    public static void onVideoCompleted(MaxRewardedAdListener rewardedAdListener, @NonNull MaxAd ad) {}
}
