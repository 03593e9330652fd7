// Stand-in for Improve Digital's ImproveRewardedVideo, outside ad SDK: load answers on the main
// thread with an ad for the placement (or the error a test sets); show reports shown, the reward,
// then dismissed.
package com.azerion.improvedigital.sdk.rewarded;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.azerion.improvedigital.sdk.errors.ImproveAdError;
import com.azerion.improvedigital.sdk.events.ImproveAdEventListener;

import java.util.ArrayList;
import java.util.List;

public class ImproveRewardedVideo {
    /** Stand-in control: when a test sets it, loads fail with this message. */
    public static String loadError;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Told when the user earned the reward. */
    public interface RewardCallback {
        void onRewardEarned();
    }

    private final String placementId;
    private final List<RewardCallback> rewardCallbacks = new ArrayList<>();
    private ImproveAdEventListener eventListener;
    private boolean shown;

    private ImproveRewardedVideo(String placementId) {
        this.placementId = placementId;
    }

    public static void load(Context context, final String placementId, final ImproveRewardedVideoListener listener) {
        final String error = loadError;
        MAIN.post(() -> {
            if (error != null) {
                listener.onLoadFailed(new ImproveAdError(error));
            } else {
                listener.onLoaded(new ImproveRewardedVideo(placementId));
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
        final boolean again = shown;
        shown = true;
        MAIN.post(() -> {
            if (listener == null) return;
            if (again) {
                listener.onShowFailed(new ImproveAdError("Ad already shown"));
                return;
            }
            listener.onShown();
            for (RewardCallback callback : new ArrayList<>(rewardCallbacks)) {
                callback.onRewardEarned();
            }
            listener.onDismissed();
        });
    }
}
