/*
 * Loads a rewarded video ad for one slot, shows it full screen and relays its events to an
 * MAdvertiseRewardedVideoListener. loadAd builds a request from the targeting setters and starts
 * an AdRequest, whose success stores the response. showAd passes that response and a per-instance
 * event action to MNGInterstitialAdActivity through static fields on InterstitialAd. Events
 * broadcast locally under that action reach rewardReceiver, which turns clicks, closes and
 * completions into listener calls. The shown flag blocks a second show or a reload while the ad is
 * up.
 */
package com.soltebex.sdk.perf.rewardedvideo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Handler;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.soltebex.listener.MAdvertiseRewardedVideoListener;
import com.soltebex.models.MAdvertiseVideoReward;
import com.soltebex.sdk.perf.interstitial.InterstitialAd;
import com.soltebex.sdk.perf.interstitial.MNGInterstitialAdActivity;
import com.soltebex.sdk.perf.listener.MNGAd;
import com.soltebex.sdk.perf.request.AdRequest;
import com.soltebex.sdk.perf.request.MNGRequestAdResponse;
import com.soltebex.sdk.perf.request.MNGRequestBuilder;
import com.soltebex.sdk.perf.util.AdEvent;
import com.soltebex.sdk.perf.util.AdTracker;
import com.soltebex.sdk.perf.util.AdUtils;
import com.soltebex.sdk.perf.util.Gender;

import java.sql.Timestamp;

public class RewardedVideoAd implements MNGAd {
    private Context context;
    private Handler handler;
    private AdRequest task;
    private String adSlotId;
    private MNGRequestAdResponse adResponse;
    /**
     * Per-instance action built from a fixed prefix plus the construction time; the receiver is
     * registered only for this action.
     */
    private String eventAction;
    private Location location;
    private MAdvertiseRewardedVideoListener listener;
    private Gender targeting;
    private String keyword;
    private String contentUrl;

    /**
     * Set after a successful launch and cleared by a close event; while it is true, showAd and
     * loadAd both return at once.
     */
    private boolean shown;


    private BroadcastReceiver rewardReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            // Events arrive as a Serializable AdEvent under the message extra; a broadcast
            // carrying none is ignored.
            AdEvent event = (AdEvent)intent.getExtras().getSerializable("message");
            if (event == null) {
                return;
            }
            switch (event) {
                case CLICKED:
                    dispatchClicked();
                    break;
                case ClOSED:
                    // Dropping the response on close means a new loadAd is needed before the next
                    // showAd.
                    adResponse = null;
                    shown = false;
                    dispatchClosed();
                    break;
                case COMPLETED:
                    MNGRequestAdResponse adResponse = getAdResponse();
                    // A reward is reported only when the response, its video data, the reward, and
                    // the reward's currency and amount are all present; otherwise completion
                    // produces no callback.
                    if (adResponse != null &&
                            adResponse.getVideoData() != null &&
                            getAdResponse().getVideoData().getReward() != null &&
                            getAdResponse().getVideoData().getReward().getCurrency() != null &&
                            getAdResponse().getVideoData().getReward().getAmount() != null) {
                        // The amount string is parsed as a double, so "10" gives a reward of 10.0,
                        // while "ten" throws and is reported as a No Reward error instead.
                        try {
                            dispatchReward(new MAdvertiseVideoReward(getAdResponse().getVideoData().getReward().getCurrency(),
                                    Double.parseDouble(getAdResponse().getVideoData().getReward().getAmount())));
                        } catch (Exception e) {
                            dispatchError(new Exception("No Reward"));
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public RewardedVideoAd(final Context context, final String adSlotId) {
        this.context = context;
        this.adSlotId = adSlotId;
        // Main-looper handler; loaded, appeared and error callbacks are posted through it so they
        // reach the listener on the main thread.
        this.handler = new Handler(this.context.getMainLooper());
        this.eventAction = "com.soltebex.sdk.InterstitialAd-event-listener " + new Timestamp(System.currentTimeMillis());
        // The receiver is registered once, here, and unregistered only in destroy.
        LocalBroadcastManager.getInstance(this.context).registerReceiver(this.rewardReceiver,
                new IntentFilter(this.eventAction));
    }

    /**
     * Optional location, keyword, content URL and gender are added only when set; the agent string
     * comes from AdTracker's stored rewarded data.
     */
    private MNGRequestBuilder buildRequest() {
        MNGRequestBuilder taskRequest;
        String sdkUA = new AdTracker(context).getRewardedData();
        taskRequest = new MNGRequestBuilder(context, adSlotId, sdkUA);
        if (location != null) {
            taskRequest.setLatitude(location.getLatitude());
            taskRequest.setLongitude(location.getLongitude());
        }
        if (keyword != null) {
            taskRequest.setKeyword(keyword);
        }
        if (contentUrl != null) {
            taskRequest.setContentUrl(contentUrl);
        }
        if (targeting != null) {
            taskRequest.setGender(targeting);
        }
        // Screen size and device, app and network parameters go into every request, unlike the
        // optional fields above.
        taskRequest.setScreenSize(AdUtils.getScreenWidth(context), AdUtils.getScreenHeight(context));
        taskRequest.addDeviceInfo();
        taskRequest.addAppParams();
        taskRequest.addNetworkParams();

        return taskRequest;
    }

    private AdRequest.AdRequestCallback createTaskListener() {
        return new AdRequest.AdRequestCallback() {
            @Override
            public void onTaskSucceed(MNGRequestAdResponse response) {
                // The response is stored before the loaded callback is posted, so a listener that
                // calls showAd from onRewardedVideoLoaded finds it.
                adResponse = response;
                dispatchLoaded();
            }

            @Override
            public void onTaskFailed(Exception exceptionError) {
                dispatchError(exceptionError);
            }
        };
    }

    /**
     * Saves the ad duration through AdTracker on a new thread, so the launch path does not wait
     * for it.
     */
    private void trackAdDuration(final int duration) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                new AdTracker(context).saveRewardedData(duration);
            }
        }).start();
    }

    private void launchActivity(final Intent launchIntent) {
        try {
            Context ctx = this.context;
            // A context that is not an Activity cannot start an activity without
            // FLAG_ACTIVITY_NEW_TASK.
            if (!(ctx instanceof Activity)) {
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            this.context.startActivity(launchIntent);
            // Appeared, shown and duration tracking follow only a successful startActivity; an
            // ActivityNotFoundException is swallowed, leaving shown false and sending no callback.
            dispatchAppeared();
            shown = true;
            trackAdDuration(getAdResponse().getAdDuration());
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * Reward, click and close callbacks run directly on the receiver's thread, while error, loaded
     * and appeared callbacks are posted to handler.
     */
    private void dispatchReward(final MAdvertiseVideoReward reward) {
        MAdvertiseRewardedVideoListener listener = this.listener;
        if (listener != null) {
            listener.onUserRewardEarned(reward);
        }
    }

    private void dispatchError(final Exception exception) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the runnable runs, so a destroy before then drops the
                // callback.
                MAdvertiseRewardedVideoListener listener = RewardedVideoAd.this.listener;
                if (listener != null) {
                    listener.onRewardedVideoError(exception);
                }
            }
        });
    }

    private void dispatchClicked() {
        MAdvertiseRewardedVideoListener listener = this.listener;
        if (listener != null) {
            listener.onRewardedVideoClicked();
        }
    }

    private void dispatchClosed() {
        MAdvertiseRewardedVideoListener listener = this.listener;
        if (listener != null) {
            listener.onRewardedVideoClosed();
        }
    }

    private void dispatchLoaded() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                MAdvertiseRewardedVideoListener listener = RewardedVideoAd.this.listener;
                if (listener != null) {
                    listener.onRewardedVideoLoaded();
                }
            }
        });
    }

    private void dispatchAppeared() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                MAdvertiseRewardedVideoListener listener = RewardedVideoAd.this.listener;
                if (listener != null) {
                    listener.onRewardedVideoAppeared();
                }
            }
        });
    }

    private void startRequest() {
        // Any earlier task is cancelled before the field is replaced by the new one.
        cancelTask();
        task = new AdRequest(buildRequest(), createTaskListener());
        task.start();
    }

    private void cancelTask() {
        if (task != null) {
            task.cancel();
        }
    }

    private void unregisterReceiver() {
        try {
            LocalBroadcastManager.getInstance(this.context).unregisterReceiver(this.rewardReceiver);
        } catch (IllegalArgumentException e) {
        }
    }

    public void setListener(final MAdvertiseRewardedVideoListener createdListener) {
        listener = createdListener;
    }

    public void setLocation(final Location locationToUse) {
        location = locationToUse;
    }
    public void setTargeting(final Gender gender) {
        targeting = gender;
    }
    public void setContentUrl(final String url) {
        contentUrl = url;
    }
    public void setKeyword(final String wordToUse) {
        keyword = wordToUse;
    }
    public MNGRequestAdResponse getAdResponse() {
        return adResponse;
    }

    public boolean hasAdResponse() {
        return adResponse != null;
    }

    /**
     * Returns silently unless there is a loaded response, it is not already showing, and the
     * network is available. The response and event action go to the activity through static fields
     * on InterstitialAd, so they are set before the launch.
     */
    public void showAd() {
        if (!hasAdResponse() || shown || !AdUtils.isNetworkAvailable(this.context)) {
            return;
        }
        final Intent launchIntent = new Intent(this.context, MNGInterstitialAdActivity.class);
        InterstitialAd.lastAdResponse = adResponse;
        InterstitialAd.lastEventAction = this.eventAction;
        launchActivity(launchIntent);
    }

    @Override
    public void destroy() {
        // Clearing the listener silences runnables still queued on handler, and dropping the
        // response makes a later showAd return at once.
        cancelTask();
        unregisterReceiver();
        adResponse = null;
        listener = null;
    }

    @Override
    public void loadAd() {
        // Ignored while the ad is on screen; otherwise the old response is cleared first, so
        // hasAdResponse stays false until the new request succeeds.
        if (shown) {
            return;
        }
        adResponse = null;
        startRequest();
    }
}
