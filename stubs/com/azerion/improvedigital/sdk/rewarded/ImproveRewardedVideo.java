// Stand-in for Improve Digital's ImproveRewardedVideo, outside ad SDK: load answers on the main
// thread with an ad for the placement (the ad server's VAST, or the error a test sets); show plays
// it in the SDK's ad activity, once, with a countdown; a completed ad earns the reward.
package com.azerion.improvedigital.sdk.rewarded;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.azerion.improvedigital.sdk.errors.ImproveAdError;
import com.azerion.improvedigital.sdk.events.ImproveAdEventListener;
import com.azerion.improvedigital.sdk.fullscreenad.AdsActivity;

import java.util.ArrayList;
import java.util.List;

import addata.FullScreenAdData;

public class ImproveRewardedVideo {
    /** Stand-in control: when a test sets it, loads fail with this message. */
    public static String loadError;
    /** Stand-in control: the VAST the ad server answers; by default the placeholder ad. */
    public static String vast = AdsActivity.PLACEHOLDER_VAST;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Told when the user earned the reward. */
    public interface RewardCallback {
        void onRewardEarned();
    }

    private final String placementId;
    private final String adVast;
    private final List<RewardCallback> rewardCallbacks = new ArrayList<>();
    private ImproveAdEventListener eventListener;
    private boolean shown;

    private ImproveRewardedVideo(String placementId, String adVast) {
        this.placementId = placementId;
        this.adVast = adVast;
    }

    public static void load(Context context, final String placementId, final ImproveRewardedVideoListener listener) {
        final String error = loadError;
        final String adVast = vast;
        MAIN.post(() -> {
            if (error != null) {
                listener.onLoadFailed(new ImproveAdError(error));
            } else {
                listener.onLoaded(new ImproveRewardedVideo(placementId, adVast));
            }
        });
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setEventListener(ImproveAdEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void addRewardCallback(RewardCallback callback) {
        rewardCallbacks.add(callback);
    }

    public void show(Context context) {
        final ImproveAdEventListener listener = eventListener;
        if (shown) {
            MAIN.post(() -> {
                if (listener != null) listener.onShowFailed(new ImproveAdError("Ad already shown"));
            });
            return;
        }
        shown = true;
        AdsActivity.show(context, new FullScreenAdData(adVast, true), listener, () -> {
            for (RewardCallback callback : new ArrayList<>(rewardCallbacks)) {
                callback.onRewardEarned();
            }
        });
    }
}
