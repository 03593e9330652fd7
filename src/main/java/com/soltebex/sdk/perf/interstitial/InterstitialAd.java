/*
 * Loads a single interstitial ad and shows it in MNGInterstitialAdActivity. loadAd clears the old
 * response and starts an AdRequest built from the stored targeting values. Success stores the
 * response and posts onAdLoaded to the main looper. showInterstitial passes the response and this
 * instance's broadcast action to the activity through static fields, starts it and tracks the
 * impression. Click and close events come back as LocalBroadcastManager broadcasts on that action,
 * to the receiver registered in the constructor. The activityLaunched flag blocks reloads and
 * repeat shows until the close event arrives, and destroy cancels the request and unregisters the
 * receiver.
 */
package com.soltebex.sdk.perf.interstitial;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.soltebex.sdk.perf.listener.MNGAd;
import com.soltebex.sdk.perf.listener.MNGAdListener;
import com.soltebex.sdk.perf.listener.MNGInterstitialAdListener;
import com.soltebex.sdk.perf.request.AdRequest;
import com.soltebex.sdk.perf.request.MNGRequestAdResponse;
import com.soltebex.sdk.perf.request.MNGRequestBuilder;
import com.soltebex.sdk.perf.util.AdEvent;
import com.soltebex.sdk.perf.util.AdTracker;
import com.soltebex.sdk.perf.util.AdUtils;
import com.soltebex.sdk.perf.util.Gender;

import java.sql.Timestamp;

public class InterstitialAd implements MNGAd {

    /**
     * Set together with lastAdResponse just before launch, because the launch intent carries no
     * extras. Every show overwrites both.
     */
    public static String lastEventAction = null;
    private Context context;
    /**
     * Sent as the placement id of every request built by buildRequest.
     */
    private String adUnitId;

    /**
     * Set only after startActivity succeeds and cleared only by the close event, so it marks the
     * time the interstitial is on screen.
     */
    private boolean activityLaunched;

    /**
     * Read by every notify method at the moment it runs, so setting it to null, or calling
     * destroy, silences later callbacks.
     */
    private MNGInterstitialAdListener listener;

    private String keywords;
    private Gender targeting;
    private Location location;
    private String extraParams;
    private String category;

    /**
     * At most one request is kept. requestAd and destroy cancel it.
     */
    private AdRequest requestTask;
    /**
     * The action string for this instance's local broadcasts. The receiver filter and
     * lastEventAction both use it.
     */
    private String eventAction;
    private Handler mainHandler;
    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            // The event arrives as a serializable AdEvent stored under the "message" key, and any
            // other key or value is ignored.
            AdEvent message = (AdEvent) bundle.getSerializable("message");
            if (message != null) {
                switch (message) {
                    // The click is dispatched straight from onReceive and is not posted to
                    // mainHandler.
                    case CLICKED:
                        dispatchClicked(InterstitialAd.this);
                        break;
                    // Closing clears the launched flag and the response before the dismissed
                    // callback runs, so hasAd() turns false and loadAd() works again.
                    case ClOSED:
                        setActivityLaunched(InterstitialAd.this, false);
                        setAdResponse(InterstitialAd.this, null);
                        dispatchDismissed(InterstitialAd.this);
                        break;
                }
            }
        }
    };
    public static MNGRequestAdResponse lastAdResponse;
    /**
     * Non-null only between a successful load and the close event, the next loadAd or destroy.
     * hasAd and showInterstitial depend on that.
     */
    private MNGRequestAdResponse adResponse;

    public boolean hasAd() {
        return adResponse != null;
    }

    private void unregisterReceiver() {
        try {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(messageReceiver);
        } catch (IllegalArgumentException e) {
            // the receiver may already be unregistered
        }
    }

    /**
     * Static accessors used by the anonymous callbacks and the broadcast receiver.
     */
    static MNGInterstitialAdListener getInterstitialListener(InterstitialAd ad) {
        return ad.listener;
    }

    static Context getContext(InterstitialAd ad) {
        return ad.context;
    }

    static void setActivityLaunched(InterstitialAd ad, boolean state) {
        ad.activityLaunched = state;
    }

    static void setAdResponse(InterstitialAd ad, MNGRequestAdResponse response) {
        ad.adResponse = response;
    }

    static void failRequest(InterstitialAd ad, Exception exception) {
        ad.postError(exception);
    }

    static void dispatchClicked(InterstitialAd ad) {
        ad.notifyAdClicked();
    }

    static void dispatchDismissed(InterstitialAd ad) {
        ad.notifyInterstitialDismissed();
    }

    static void dispatchLoaded(InterstitialAd ad) {
        ad.notifyAdLoaded();
    }


    /**
     * The receiver is registered here and not in loadAd, so it stays registered from construction
     * until destroy.
     */
    public InterstitialAd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
        // The timestamp makes the broadcast action specific to this instance, so each receiver
        // hears only events sent with its own action. Two instances built in the same millisecond
        // share an action.
        eventAction = "com.soltebex.sdk.InterstitialAd-event-listener " + new Timestamp(System.currentTimeMillis());
        LocalBroadcastManager.getInstance(this.context).registerReceiver(messageReceiver, new IntentFilter(eventAction));
        // Bound to the main looper, so the loaded, displayed and error callbacks always run on the
        // UI thread.
        mainHandler = new Handler(this.context.getMainLooper());
    }

    /**
     * Used only by destroy. requestAd cancels the pending request itself.
     */
    private void cancelRequest() {
        if (requestTask != null) {
            requestTask.cancel();
        }
    }

    @Override
    public void destroy() {
        // The receiver unregistration tolerates a repeated call. The listener and response are
        // dropped, so callbacks already posted find no listener.
        cancelRequest();
        unregisterReceiver();
        listener = null;
        adResponse = null;
    }

    private void trackImpressionAsync(final int delay) {
        // Tracking runs on its own thread and passes the response's impression delay.
        new Thread(new Runnable() {
            @Override
            public void run() {
                AdTracker adTracker = new AdTracker(getContext(InterstitialAd.this));
                // A new AdTracker is created on the background thread for each impression.
                adTracker.trackImpression(delay);
            }
        }).start();

    }


    private void launchActivity(Intent intent) {
        try {
            // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // If no activity matches, the exception skips the rest: there is no displayed
            // callback, the flag stays false and no impression is tracked.
            context.startActivity(intent);
            notifyInterstitialDisplayed();
            // notifyInterstitialDisplayed only posts its runnable. When showInterstitial runs on
            // the main thread, this flag is already true by the time onInterstitialDisplayed runs.
            activityLaunched = true;
            // adResponse is non-null here, because showInterstitial returns early when hasAd() is
            // false.
            trackImpressionAsync(adResponse.getImpressionDelay());

        } catch (ActivityNotFoundException e) {
        }
    }


    public void setLocation(Location location) {
        this.location = location;
    }


    private void postError(final Exception exception) {
        // Posted to the main thread. The listener is read when the runnable runs, so calling
        // destroy() before then drops the error.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                MNGAdListener listener = getInterstitialListener(InterstitialAd.this);
                if (listener != null) {
                    listener.onError(InterstitialAd.this, exception);
                }
            }
        });
    }


    private AdRequest.AdRequestCallback createRequestCallback() {
        return new AdRequest.AdRequestCallback() {
            @Override
            public void onTaskFailed(Exception e) {
                // A failure leaves adResponse null, as loadAd cleared it, so hasAd() stays false.
                failRequest(InterstitialAd.this, e);
            }

            @Override
            public void onTaskSucceed(MNGRequestAdResponse requestResponse) {
                // Stored before dispatch so that hasAd() is already true inside onAdLoaded.
                setAdResponse(InterstitialAd.this, requestResponse);
                dispatchLoaded(InterstitialAd.this);
            }
        };

    }

    private void requestAd() {
        // Any request still in flight is cancelled before the new one starts.
        if (requestTask != null) {
            requestTask.cancel();
        }
        MNGRequestBuilder builder = buildRequest();
        requestTask = new AdRequest(builder, createRequestCallback());
        requestTask.start();
    }

    @Override
    public void loadAd() {
        // Ignored while the interstitial is on screen. Otherwise the old response is cleared, and
        // hasAd() stays false until the new request succeeds.
        if (activityLaunched) {
            return;
        }
        adResponse = null;
        requestAd();
    }

    private MNGRequestBuilder buildRequest() {
        // Unlike the banner, which passes a tracking id, the builder's third argument here is the
        // user agent from AdTracker.
        String userAgent = new AdTracker(context).getUserAgent();
        MNGRequestBuilder builder = new MNGRequestBuilder(context, adUnitId, userAgent);
        // Optional targeting values are sent only when they have been set.
        if (location != null) {
            builder.setLatitude(location.getLatitude());
            builder.setLongitude(location.getLongitude());
        }
        if (keywords != null) {
            builder.setKeyword(keywords);
        }
        if (targeting != null) {
            builder.setGender(targeting);
        }
        if (category != null) {
            builder.setCategory(category);
        }
        if (extraParams != null) {
            builder.setExtraParams(extraParams);
        }
        // The screen size is sent on every request, whatever targeting is set, and it uses the
        // same AdUtils values as the banner's full-width case.
        builder.setScreenSize(AdUtils.getScreenWidth(context),AdUtils.getScreenHeight(context));

        // The interstitial flag and the device and consent info are added on every request, with
        // no condition.
        builder.setInterstitial();
        builder.addDeviceInfo();
        builder.addConsentInfo();
        return builder;

    }

    /**
     * Called directly from the receiver rather than posted like the loaded and displayed
     * callbacks.
     */
    private void notifyAdClicked() {
        MNGAdListener listener = this.listener;
        if (listener != null) {
            listener.onAdClicked(this);
        }
    }

    /**
     * Like the click, this runs directly inside onReceive. The response and the launched flag are
     * already cleared when it runs.
     */
    private void notifyInterstitialDismissed() {
        MNGInterstitialAdListener listener = this.listener;
        if (listener != null) {
            listener.onInterstitialDismissed(this);
        }
    }


    /**
     * Only posted to the main looper, so the callback runs after launchActivity has returned.
     */
    private void notifyInterstitialDisplayed() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                MNGInterstitialAdListener listener = getInterstitialListener(InterstitialAd.this);
                if (listener != null) {
                    listener.onInterstitialDisplayed(InterstitialAd.this);
                }
            }
        });
    }

    /**
     * Posted after the response is stored, so a listener that calls hasAd() or showInterstitial()
     * inside onAdLoaded sees the loaded ad.
     */
    private void notifyAdLoaded() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                MNGAdListener listener = getInterstitialListener(InterstitialAd.this);
                if (listener != null) {
                    listener.onAdLoaded(InterstitialAd.this);
                }
            }
        });
    }

    public void showInterstitial() {
        // Does nothing, silently, when no ad is loaded, when one is already showing, or when
        // AdUtils.canShowAd refuses.
        if (!hasAd() || activityLaunched || !AdUtils.isNetworkAvailable(context)) {
            return;
        }
        Intent intent;
        intent = new Intent(context, MNGInterstitialAdActivity.class);
        // Both static fields are written just before launch, and a later show from any instance
        // overwrites them.
        lastAdResponse = adResponse;
        lastEventAction = eventAction;
        launchActivity(intent);
    }


    /**
     * Returns null before the first successful load, and again after a close, a new loadAd or
     * destroy.
     */
    public MNGRequestAdResponse getAdResponse() {
        return adResponse;
    }


    /**
     * The listener is read only when each callback runs, so one set after loadAd still receives
     * that load's result.
     */
    public void setListener(MNGInterstitialAdListener listener) {
        this.listener = listener;
    }


    /**
     * This value is sent as the gender of the request, through setGender in buildRequest.
     */
    public void setTargeting(Gender targeting) {
        this.targeting = targeting;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setExtraParams(String extraParams) {
        this.extraParams = extraParams;
    }

}
