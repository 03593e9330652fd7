// Stand-in for the SmartAdServer display SDK's SASRewardedVideoManager (rewarded video load and
// show), outside ad SDK: load answers on the main thread with an ad (or the error a test sets; none
// before the SDK is configured); show starts the stand-in's ad activity from the activity it was
// made with, which shows the ad (with its customer feedback button), and reports shown and the
// reward, and closed once the user closes it; without an activity the show fails.
package com.smartadserver.android.library.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.smartadserver.android.library.headerbidding.SASBiddingAdResponse;
import com.smartadserver.android.library.model.SASAdElement;
import com.smartadserver.android.library.model.SASAdPlacement;
import com.smartadserver.android.library.model.SASAdStatus;
import com.smartadserver.android.library.model.SASReward;
import com.smartadserver.android.library.ui.SASFullscreenActivity;
import com.smartadserver.android.library.util.SASConfiguration;

public class SASRewardedVideoManager {
    /** Stand-in control: when a test sets it, loads fail with this message. */
    public static String loadError;
    /** Stand-in control: the reward every ad grants. */
    public static String rewardCurrency = "coins";
    public static double rewardAmount = 1;

    public interface RewardedVideoListener {
        void onRewardedVideoAdLoaded(SASRewardedVideoManager rewardedVideoManager, SASAdElement rewardedVideo);

        void onRewardedVideoAdFailedToLoad(SASRewardedVideoManager rewardedVideoManager, Exception exception);

        void onRewardedVideoAdShown(SASRewardedVideoManager rewardedVideoManager);

        void onRewardedVideoAdFailedToShow(SASRewardedVideoManager rewardedVideoManager, Exception exception);

        void onRewardedVideoAdClicked(SASRewardedVideoManager rewardedVideoManager);

        void onRewardedVideoEvent(SASRewardedVideoManager rewardedVideoManager, int rewardedVideoEvent);

        void onRewardedVideoAdClosed(SASRewardedVideoManager rewardedVideoManager);

        void onRewardReceived(SASRewardedVideoManager rewardedVideoManager, SASReward reward);

        void onRewardedVideoEndCardDisplayed(SASRewardedVideoManager rewardedVideoManager, ViewGroup view);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;
    private final SASAdPlacement placement;
    private SASFullscreenActivity.Show shownAd;
    private RewardedVideoListener listener;
    private SASAdStatus adStatus = SASAdStatus.NOT_AVAILABLE;
    private boolean destroyed;

    public SASRewardedVideoManager(Context context, SASAdPlacement placement) {
        this.context = context;
        this.placement = placement;
    }

    public SASRewardedVideoManager(Context context, SASBiddingAdResponse biddingAdResponse) {
        this(context, biddingAdResponse.getAdPlacement());
    }

    public void setRewardedVideoListener(RewardedVideoListener listener) {
        this.listener = listener;
    }

    public SASAdStatus getAdStatus() {
        return adStatus;
    }

    public boolean hasRewardedVideo() {
        return adStatus == SASAdStatus.READY;
    }

    public void loadRewardedVideo() {
        final String error = !SASConfiguration.getSharedInstance().isConfigured() ? "SDK not configured" : loadError;
        adStatus = SASAdStatus.LOADING;
        MAIN.post(() -> {
            if (destroyed) return;
            if (error != null) {
                adStatus = SASAdStatus.NOT_AVAILABLE;
                if (listener != null) listener.onRewardedVideoAdFailedToLoad(this, new Exception(error));
            } else {
                adStatus = SASAdStatus.READY;
                if (listener != null) listener.onRewardedVideoAdLoaded(this, new SASAdElement(placement));
            }
        });
    }

    public void showRewardedVideo() {
        if (adStatus != SASAdStatus.READY) return;
        adStatus = SASAdStatus.SHOWING;
        final SASReward reward = new SASReward(rewardCurrency, rewardAmount);
        MAIN.post(() -> {
            if (destroyed) return;
            adStatus = SASAdStatus.NOT_AVAILABLE;
            if (listener == null) return;
            if (!(context instanceof Activity)) {
                listener.onRewardedVideoAdFailedToShow(this, new Exception("No activity to show the ad in"));
                return;
            }
            shownAd = SASFullscreenActivity.show((Activity) context, new SASAdElement(placement), "rewarded", () -> {
                shownAd = null;
                if (listener != null) listener.onRewardedVideoAdClosed(this);
            });
            // The reward is reported right after shown here, while the SmartAdServer SDK reports
            // it once the video has been watched; onRewardedVideoEvent, the click and the end card
            // callbacks are never called in this stub.
            listener.onRewardedVideoAdShown(this);
            listener.onRewardReceived(this, reward);
        });
    }

    public void onDestroy() {
        destroyed = true;
        adStatus = SASAdStatus.NOT_AVAILABLE;
        listener = null;
        if (shownAd != null) {
            shownAd.close();
            shownAd = null;
        }
    }
}
