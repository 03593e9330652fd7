/*
 * Gives each mediation adapter shared state and a set of report methods. A subclass overrides the
 * create methods for the kinds it serves and calls the protected load and fail methods, which pass
 * the result on to the listeners the factory set. Those load and fail reports cancel the request
 * timer, so a timeout can no longer fire after an answer. When the timer does run out, it becomes
 * the fail report that matches mAdsType. releaseMemory cancels the timer and clears every
 * listener, after which reports go nowhere.
 */
package com.soltebex;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.soltebex.listener.MAdvertiseRewardedVideoListener;
import com.soltebex.listener.MNGBannerListener;
import com.soltebex.listener.MNGClickListener;
import com.soltebex.listener.MNGInfeedListener;
import com.soltebex.listener.MNGInterstitialListener;
import com.soltebex.listener.MNGNativeListener;
import com.soltebex.models.MAdvertiseVideoReward;
import com.soltebex.util.MAdvertiseInfeedFrame;
import com.soltebex.util.MNGFrame;
import com.soltebex.util.MNGLogger;
import com.soltebex.util.MNGPreference;
import com.soltebex.util.SolteBexType;

import java.util.HashMap;

/**
 * Base of the mediation adapters. An adapter loads one kind of ad from its network and reports
 * through the callbacks below to the listeners the factory set. The kinds an adapter does not
 * override answer false, so the factory moves on to the next adapter. A request that gets no
 * answer within the timer's time fails with a timeout.
 */
public abstract class SolteBexAdapter {

    private static final String TAG = "SolteBexAdapter";

    /**
     * Never null: a null map given to the constructor becomes an empty one, so subclasses can look
     * parameters up without checking.
     */
    protected HashMap<String, String> mParameters;
    protected Context mContext;
    /**
     * Runs the timeout task; the factory passes its main-looper handler, so timeout reports arrive
     * on the main thread. Without a handler no timer is ever set.
     */
    protected Handler mHandler;
    /** Time a request may take, in milliseconds. */
    protected int mTimeOut;
    /** Height, in dp, the loaded banner asks for. */
    protected int mPreferredHeightDP;
    /**
     * Chooses which fail report a timeout sends; the factory sets it before the create call.
     */
    protected SolteBexType mAdsType;
    /** Corner of a native ad's AdChoices mark, from the request's preference. */
    private int adChoicePosition;

    private MNGBannerListener bannerListener;
    private MNGInterstitialListener interstitialListener;
    private MNGNativeListener nativeListener;
    private MNGInfeedListener infeedListener;
    private MAdvertiseRewardedVideoListener rewardedVideoListener;
    private MNGClickListener clickListener;
    private Runnable timeoutTask;

    public SolteBexAdapter(HashMap<String, String> parameters, Context context, Handler handler, int timeout) {
        mParameters = parameters != null ? parameters : new HashMap<String, String>();
        mContext = context;
        mHandler = handler;
        mTimeOut = timeout;
    }

    protected void setAdChoicePosition(int position) {
        adChoicePosition = position;
    }

    protected int getAdChoicePosition() {
        return adChoicePosition;
    }

    public void setRequestType(SolteBexType type) {
        mAdsType = type;
    }

    public void setBannerListener(MNGBannerListener listener) {
        bannerListener = listener;
    }

    public void setInterstitialListener(MNGInterstitialListener listener) {
        interstitialListener = listener;
    }

    public void setNativeListener(MNGNativeListener listener) {
        nativeListener = listener;
    }

    public void setInfeedListener(MNGInfeedListener listener) {
        infeedListener = listener;
    }

    public void setRewardedVideoListener(MAdvertiseRewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public void setClickListener(MNGClickListener listener) {
        clickListener = listener;
    }

    /**
     * An override that answers true must later call bannerDidLoad or bannerDidFail, because the
     * factory moves to the next adapter only on a fail report.
     */
    public boolean createBanner(MNGFrame frame, MNGPreference preference) {
        return false;
    }

    public boolean createInterstitial(MNGPreference preference, boolean flag) {
        return false;
    }

    public boolean createNative(MNGPreference preference, boolean flag) {
        return false;
    }

    public boolean createRewardedVideo(MNGPreference preference) {
        return false;
    }

    public boolean createInfeed(MAdvertiseInfeedFrame frame, MNGPreference preference) {
        return false;
    }

    /**
     * The factory asks this only after an interstitial load was reported.
     */
    public boolean isInterstitialReady() {
        return false;
    }

    public boolean displayInterstitial() {
        return false;
    }

    public boolean isRewardedVideoReady() {
        return false;
    }

    public boolean showRewardedVideo() {
        return false;
    }

    /**
     * The setting is on the shared logger, so it affects all logging, not just this adapter's.
     */
    protected void setDebugMode(boolean debugMode) {
        MNGLogger.setDebugEnabled(debugMode);
    }

    /**
     * Stops the timer and drops the listeners, so nothing this adapter still reports reaches them.
     */
    public void releaseMemory() {
        cancelTimer();
        bannerListener = null;
        interstitialListener = null;
        nativeListener = null;
        infeedListener = null;
        rewardedVideoListener = null;
        clickListener = null;
    }

    /**
     * Starts the request timer anew: when it runs out before an answer, the request of the current
     * type fails.
     */
    public void scheduleTimer(int timeoutMs) {
        // Cancelling first keeps at most one timeout pending per adapter; calling again restarts
        // the count.
        cancelTimer();
        if (mHandler == null) {
            return;
        }
        timeoutTask = new Runnable() {
            @Override
            public void run() {
                // Cleared before reporting, so the cancelTimer that the fail report calls does not
                // try to remove a task that already ran.
                timeoutTask = null;
                MNGLogger.d(TAG, "Request timed out after " + mTimeOut + " ms");
                failCurrentRequest(new Exception("Request timed out"));
            }
        };
        // The delay counts from this call; for example, 10000 ms fires ten seconds later unless a
        // load or fail report cancels it first.
        mHandler.postDelayed(timeoutTask, timeoutMs);
    }

    protected void cancelTimer() {
        // Also called by every load and fail report, so it must cope with no pending task or no
        // handler.
        if (timeoutTask != null && mHandler != null) {
            mHandler.removeCallbacks(timeoutTask);
        }
        timeoutTask = null;
    }

    private void failCurrentRequest(Exception exception) {
        // Without a request type, a timeout reports nothing.
        if (mAdsType == null) {
            return;
        }
        switch (mAdsType) {
            case SolteBexTypeBanner:
                bannerDidFail(exception);
                break;
            case SolteBexTypeInterstitial:
                interstitialDidFail(exception);
                break;
            case SolteBexTypeNative:
                nativeObjectDidFail(exception);
                break;
            case SolteBexTypeInfeed:
                infeedDidFail(exception);
                break;
            case SolteBexTypeVideo:
                rewardedVideoError(exception);
                break;
            default:
                break;
        }
    }

    protected void bannerDidLoad(View view, int preferredHeightDP) {
        // Cancelling before notifying keeps the timer from reporting a failure for a request that
        // already loaded.
        cancelTimer();
        if (bannerListener != null) {
            bannerListener.bannerDidLoad(view, preferredHeightDP);
        }
    }

    protected void bannerDidFail(Exception exception) {
        cancelTimer();
        if (bannerListener != null) {
            bannerListener.bannerDidFail(exception);
        }
    }

    /**
     * Resize, shown, disappear and the rewarded video's later events leave the timer alone; only
     * load and fail reports end a request.
     */
    protected void bannerResize(MNGFrame frame) {
        if (bannerListener != null) {
            bannerListener.bannerResize(frame);
        }
    }

    protected void interstitialDidLoad() {
        cancelTimer();
        if (interstitialListener != null) {
            interstitialListener.interstitialDidLoad();
        }
    }

    protected void interstitialDidFail(Exception exception) {
        cancelTimer();
        if (interstitialListener != null) {
            interstitialListener.interstitialDidFail(exception);
        }
    }

    protected void interstitialDidShown() {
        if (interstitialListener != null) {
            interstitialListener.interstitialDidShown();
        }
    }

    protected void interstitialDisappear() {
        if (interstitialListener != null) {
            interstitialListener.interstitialDisappear();
        }
    }

    protected void nativeObjectDidLoad(MNGNativeObject nativeObject) {
        cancelTimer();
        if (nativeListener != null) {
            nativeListener.nativeObjectDidLoad(nativeObject);
        }
    }

    protected void nativeObjectDidFail(Exception exception) {
        cancelTimer();
        if (nativeListener != null) {
            nativeListener.nativeObjectDidFail(exception);
        }
    }

    protected void infeedDidLoad(View view, int preferredHeightDP) {
        cancelTimer();
        if (infeedListener != null) {
            infeedListener.infeedDidLoad(view, preferredHeightDP);
        }
    }

    protected void infeedDidFail(Exception exception) {
        cancelTimer();
        if (infeedListener != null) {
            infeedListener.infeedDidFail(exception);
        }
    }

    protected void rewardedVideoLoaded() {
        cancelTimer();
        if (rewardedVideoListener != null) {
            rewardedVideoListener.onRewardedVideoLoaded();
        }
    }

    protected void rewardedVideoError(Exception exception) {
        cancelTimer();
        if (rewardedVideoListener != null) {
            rewardedVideoListener.onRewardedVideoError(exception);
        }
    }

    protected void rewardedVideoAppeared() {
        if (rewardedVideoListener != null) {
            rewardedVideoListener.onRewardedVideoAppeared();
        }
    }

    protected void rewardedVideoClicked() {
        if (rewardedVideoListener != null) {
            rewardedVideoListener.onRewardedVideoClicked();
        }
    }

    protected void rewardedVideoClosed() {
        if (rewardedVideoListener != null) {
            rewardedVideoListener.onRewardedVideoClosed();
        }
    }

    protected void rewardedVideoEarned(MAdvertiseVideoReward reward) {
        if (rewardedVideoListener != null) {
            rewardedVideoListener.onUserRewardEarned(reward);
        }
    }

    /**
     * Clicks go to the click listener whatever the ad kind; the factory sets one on every adapter
     * it tries.
     */
    protected void onAdClicked() {
        if (clickListener != null) {
            clickListener.onAdClicked();
        }
    }
}
