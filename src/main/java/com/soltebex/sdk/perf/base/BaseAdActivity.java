/*
 * Full-screen activity base that shows an interstitial ad view inside a closable container and
 * reports its life cycle through local broadcasts. onCreate loads the ad response and listener id,
 * then posts the view setup to the main looper. In that setup the subclass supplies the ad view,
 * which is wrapped in a ClosableContainer and set as content, and a ViewabilityTracker and an
 * optional auto-close timer are started. When the tracker requests an impression, the response
 * records it, an impression timer starts and a ContentWebView renders the response. Events go out
 * as intents whose action is the listener id, and finish sends the closed event only on its first
 * call.
 */
package com.soltebex.sdk.perf.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.soltebex.sdk.perf.interstitial.InterstitialAd;
import com.soltebex.sdk.perf.request.MNGRequestAdResponse;
import com.soltebex.sdk.perf.util.AdEvent;
import com.soltebex.sdk.perf.util.AdType;
import com.soltebex.sdk.perf.util.ContentWebView;
import com.soltebex.sdk.perf.view.ClosableContainer;
import com.soltebex.sdk.perf.viewability.MAdvertiseViewability.ViewabilityTracker;

import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseAdActivity extends Activity implements
        ClosableContainer.CountDownListener {

    private static final String TAG = "c";

    /**
     * Bundle keys that onSaveInstanceState uses to store the response and listener id for a
     * recreated activity.
     */
    public final static String AD_EXTRA = "ad_extra";
    public final static String AD_LISTENER_ID_EXTRA = "ad_listener_id_extra";
    protected MNGRequestAdResponse mAdResponse;
    /**
     * Stays false until the close countdown finishes, and while it is false the back button does
     * nothing.
     */
    private boolean mCanBack;

    private ContentWebView mImpressionWebView;
    private ViewabilityTracker mImpManager;
    /**
     * Used as the broadcast intent action, so receivers registered for it get this ad's events.
     */
    protected String mAdListenerId;
    protected ClosableContainer mCloseableContainer;

    private Timer mCloseTimer;

    /**
     * Zeroing the stored countdown means later startCountDown calls on this response, such as from
     * starVastVideoContainer, pass zero.
     */
    @Override
    public void onCountDownFinish() {
        mAdResponse.setCloseCountDown(0);
        mCanBack = true;
    }

    /**
     * Runs on the Timer's own thread once the auto-close delay has passed.
     */
    private class CloseTimerTask extends TimerTask {
        @Override
        public void run() {
            finish();
        }
    }

    /**
     * Subclasses return the ad view; a null return finishes the activity instead of showing
     * anything.
     */
    public abstract View getAdView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData(savedInstanceState);
        // Defer the view setup until the activity has finished opening.
        new Handler(getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // If initData found no response, nothing is shown and the activity closes.
                if (BaseAdActivity.this.mAdResponse != null) {
                    initAdView();
                    // initAdView leaves the container null when getAdView returned null, and the
                    // activity is already finishing, so the rest is skipped.
                    if (mCloseableContainer == null) {
                        return;
                    }
                    setContentView(mCloseableContainer);
                    // The tracker is built only after the container is the content view, because
                    // it is the container that gets tracked.
                    initImpManager();
                    initAutoclose();
                } else {
                    finish();
                }
            }
        });
    }

    private void initData(Bundle savedInstanceState) {
        String listenerId;
        // The static fields on InterstitialAd take precedence over saved state, so a fresh launch
        // uses them and a recreated activity falls back to the bundle.
        if (InterstitialAd.lastAdResponse != null) {
            mAdResponse = InterstitialAd.lastAdResponse;
            listenerId = InterstitialAd.lastEventAction;
        } else if (savedInstanceState != null) {
            mAdResponse = savedInstanceState.getParcelable(AD_EXTRA);
            listenerId = savedInstanceState.getString(AD_LISTENER_ID_EXTRA);
        } else {
            // With neither source the activity closes early and mAdListenerId stays null; the
            // posted task in onCreate then calls finish again, which the isFinishing check in
            // finish ignores.
            finish();
            return;
        }
        mAdListenerId = listenerId;
    }

    private void initAdView() {
        View videoView = getAdView();
        if (videoView == null) {
            finish();
        } else {
            initCloseableContainer(videoView);
        }
    }

    private void initCloseableContainer(View videoView) {
        mCloseableContainer = new ClosableContainer(
                this,
                mAdResponse.getCloseButtonPosition(),
                mAdResponse.getCloseButtonSize(),
                getIsVideo());
        mCloseableContainer.setOnCloseListener(
                new ClosableContainer.CloseListener() {
                    @Override
                    public void onClose() {
                        finish();
                    }
                });
        mCloseableContainer.addView(
                videoView,
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        // Only for static interstitials
        if (!getIsVideo()) {
            // Video ads get no countdown here; starVastVideoContainer and starVpaidContainer can
            // start one later.
            mCloseableContainer.startCountDown(mAdResponse.getCloseCountDown(), this);
        }
    }

    /**
     * True when the response has video or its type is VIDEO; this sets the container's video mode
     * and decides whether the countdown starts at once.
     */
    private boolean getIsVideo() {
        return mAdResponse.hasVideo() ||
                mAdResponse.getAdType() == AdType
                        .VIDEO;
    }

    private void initImpManager() {
        mImpManager = new ViewabilityTracker(
                mCloseableContainer,
                mAdResponse,
                getImpRequestListener());
        mImpManager.start();
    }

    private ViewabilityTracker.ImpressionListener getImpRequestListener() {
        return new ViewabilityTracker.ImpressionListener() {
            @Override
            public void onImpressionRequested(View view) {
                // The impression is recorded on the response first, then the tracker's impression
                // timer runs for the response's impression duration.
                BaseAdActivity.this.mAdResponse.notifyImpression();

                ViewabilityTracker impressionManager =
                        getImpressionManager(BaseAdActivity.this);
                if (impressionManager != null) {
                    impressionManager.startImpressionTimer(
                            BaseAdActivity.this.mAdResponse.getImpressionDuration());
                }

                // Run On Ui Thread
                BaseAdActivity.this.runOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                // The web view is created and rendered on the UI thread and kept
                                // in a field so onDestroy can destroy it.
                                setImpressionWebView(
                                        BaseAdActivity.this,
                                        new ContentWebView(
                                                BaseAdActivity.this));
                                getImpressionWebView(BaseAdActivity.this)
                                        .render(
                                                BaseAdActivity.this
                                                        .mAdResponse);
                            }
                        });
            }
        };
    }

    /**
     * Static accessors let the anonymous listener reach the private fields through an explicit
     * activity reference.
     */
    static ViewabilityTracker getImpressionManager(
            BaseAdActivity baseAdActivity) {

        return baseAdActivity.mImpManager;
    }

    static ContentWebView getImpressionWebView(BaseAdActivity baseAdActivity) {
        return baseAdActivity.mImpressionWebView;
    }

    static void setImpressionWebView(
            BaseAdActivity baseAdActivity,
            ContentWebView contentWebView) {
        baseAdActivity.mImpressionWebView = contentWebView;
    }

    private void initAutoclose() {
        // An autoClose value of 0 turns auto-close off; otherwise the activity finishes after
        // getAutoCloseDelay milliseconds.
        if (mAdResponse.getAutoClose() != 0) {
            mCloseTimer = new Timer();
            mCloseTimer.schedule(
                    new CloseTimerTask(),
                    mAdResponse.getAutoCloseDelay());
        }
    }

    /**
     * Cancels a pending auto-close; does nothing when no timer was created.
     */
    public void closeTimer() {
        if (mCloseTimer != null) {
            mCloseTimer.cancel();
        }
    }

    @Override
    public void finish() {
        // The closed broadcast is sent once, even when the close button, the timer and the back
        // button all call finish.
        if (this.isFinishing()) {
            return;
        }
        notfiyAdClosed();
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Because super is not called, back presses are ignored until onCountDownFinish sets
        // mCanBack.
        if (mCanBack) {
            finish();
        }
    }

	/*
     * Activity Lifecycle
	 */

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // initData restores these only when InterstitialAd.lastAdResponse is null.
        outState.putParcelable(AD_EXTRA, mAdResponse);
        outState.putString(AD_LISTENER_ID_EXTRA, mAdListenerId);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // The impression web view and the tracker are released and cleared, and the auto-close
        // timer is cancelled, so no scheduled finish runs after destruction.
        if (mImpressionWebView != null) {
            mImpressionWebView.destroy();
            mImpressionWebView = null;
        }
        if (mImpManager != null) {
            mImpManager.release();
            mImpManager = null;
        }
        if (mCloseTimer != null) {
            mCloseTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passing 0 for both animations turns off the transition.
        overridePendingTransition(0, 0);
    }

	/*
     * Notications
	 */

    protected void notfiyAdClicked() {
        // The click is broadcast before the response tracks it; tracking is skipped when there is
        // no response.
        Intent intent = new Intent(mAdListenerId);
        intent.putExtra(
                "message",
                AdEvent.CLICKED);
        LocalBroadcastManager.getInstance(
                this).sendBroadcast(intent);
        if (mAdResponse != null) {
            mAdResponse.trackClick();
        }

    }

    protected void notfiyAdCompleted() {
        Intent intent = new Intent(mAdListenerId);
        intent.putExtra(
                "message",
                AdEvent.COMPLETED);
        LocalBroadcastManager.getInstance(
                this).sendBroadcast(intent);
    }

    /**
     * Called from finish, so each close that goes through finish sends this event.
     */
    protected void notfiyAdClosed() {
        Intent intent = new Intent(mAdListenerId);
        intent.putExtra(
                "message",
                AdEvent.ClOSED);
        LocalBroadcastManager.getInstance(
                this).sendBroadcast(intent);
    }


    protected void showInterstitialCloseButton() {
        // Both methods assume the container exists, that is, the setup posted from onCreate has
        // already run.
        mCloseableContainer.setVisibility(true);
    }

    protected void hideInterstitialCloseButton() {

        mCloseableContainer.setVisibility(false);
    }

    protected void starVastVideoContainer() {
        mCloseableContainer
                .startCountDown(
                        mAdResponse.getCloseCountDown(),
                        this);
    }

    protected void starVpaidContainer() {
        // Unlike starVastVideoContainer, this starts the countdown on the UI thread, so it can be
        // called from any thread.
        runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        mCloseableContainer
                                .startCountDown(
                                        mAdResponse
                                                .getCloseCountDown(),
                                        BaseAdActivity
                                                .this);
                    }
                });
    }
}
