/*
 * Shows a loaded MNGSashimiAdDisplayable full screen by starting MNGNativeAdActivity, and listens
 * for that activity's events through LocalBroadcastManager. Each controller registers a receiver
 * for its own action string when it is constructed. show stores that action and the ad response in
 * static fields on InterstitialAd, then launches the activity. The loading flag is set once the
 * activity starts and cleared on close, so show refuses a second display while the first is on
 * screen. unregister must be called to drop the receiver.
 */
package com.soltebex.sdk.appsfire;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.soltebex.sdk.appsfire.listener.VideoAdListener;
import com.soltebex.sdk.nativead.MNGNativeAd;
import com.soltebex.sdk.nativead.MNGNativeAdActivity;
import com.soltebex.sdk.perf.interstitial.InterstitialAd;
import com.soltebex.sdk.perf.util.AdEvent;
import com.soltebex.sdk.perf.util.AdUtils;

import java.sql.Timestamp;

public class InterstitialAdController {
    private VideoAdListener listener;
    private MNGSashimiAdDisplayable sashimiAd;

    private String actionFilter;
    private Context context;

    public InterstitialAdController(Context context, MNGSashimiAdDisplayable sashimiAd) {
        this.context = context;
        this.sashimiAd = sashimiAd;

        this.sashimiAd.setNativeAdType(1);

        // The timestamp makes the action unique to this controller.
        this.actionFilter = "com.soltebex.sdk.appsfire.AFInterstitialAd-event-listner " + new Timestamp(new java.util.Date().getTime());
        // The registration lasts until unregister is called. MNGSashimiAdDisplayable calls it when
        // it replaces this controller or releases its controllers.
        LocalBroadcastManager.getInstance(this.context).registerReceiver(
                this.adReceiver, new IntentFilter(this.actionFilter));
    }

    /**
     * Field initializers run before the constructor body, so this receiver already exists when the
     * constructor registers it.
     */
    private BroadcastReceiver adReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            // Each broadcast on this action is expected to carry an AdEvent under "message".
            // Events other than the two handled here are ignored.
            AdEvent message = (AdEvent) extras.getSerializable("message");

            switch (message) {
                case CLICKED:
                    onAdClicked();
                    break;
                case ClOSED:
                    // The ad is consumed and its loading flag is cleared before the listener runs,
                    // so a listener reacting to the close sees the ad as not loading.
                    sashimiAd.consumeAd();
                    sashimiAd.setLoading(false);
                    onAdClosed();
                    break;
                default:
                    break;
            }
        }
    };

    private void startAdActivity(Intent intent) {
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            // Runs only if startActivity returns normally. When no activity is found, the loading
            // flag stays false and show can be tried again.
            onActivityStarted();
        } catch (ActivityNotFoundException e) {
        }
    }

    private void onAdClicked() {
        MNGNativeAd ad = sashimiAd;
        if (ad != null) {
            ad.doClickAction(false);
        }
        if (listener != null) {
            listener.onVideoCompleted(this);
        }
    }

    private void onAdClosed() {
        if (listener != null) {
            listener.onVideoFailed(this);
        }
    }

    private void notifyLoaded() {
        // Posting to the ad's handler means the listener is called later, not during show.
        sashimiAd.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onVideoStarted(InterstitialAdController.this);
            }
        });
    }

    private void onActivityStarted() {
        sashimiAd.setLoading(true);
        notifyLoaded();
    }

    public void unregister() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(adReceiver);
    }

    public void setListener(VideoAdListener listener) {
        this.listener = listener;
    }

    public void show() {
        // All three conditions must hold. A loaded ad that is already showing (loading true), or a
        // device without network, makes show return silently.
        boolean isReadyToStart = sashimiAd.isAdLoaded() && !sashimiAd.isLoading() && AdUtils.isNetworkAvailable(context);
        if (!isReadyToStart) return;

        try {
            // These fields are static, so a show from another controller overwrites the action and
            // response values stored here.
            if (this.actionFilter != null) {
                InterstitialAd.lastEventAction = this.actionFilter;
            }
            if (sashimiAd.getAdResponse() != null) {
                InterstitialAd.lastAdResponse = sashimiAd.getAdResponse();
            }

            // The icon and screenshot values are passed as strings inside a nested Bundle stored
            // under "bundle_ad_extra".
            Intent intent = new Intent(context, MNGNativeAdActivity.class);
            Bundle extras = new Bundle();
            extras.putString("icon", sashimiAd.getIconUrl());
            extras.putString("screenshot", sashimiAd.getScreenshotUrl());
            intent.putExtra("bundle_ad_extra", extras);
            startAdActivity(intent);
        } catch (Exception e) {
            // Exception calling the display activity: ad not displayed
        }
    }
}
