// Stand-in for the SmartAdServer display SDK's SASInterstitialManager, outside ad SDK: a load (of
// a placement, or of a header bidding answer) answers on the main thread with an ad once the SDK
// is configured (else, or with the error a test sets, it fails); show starts the stand-in's ad
// activity from the activity it was made with, which shows the ad (with its customer feedback
// button), and reports shown, and dismissed once the user closes it; without an activity the show
// fails.
package com.smartadserver.android.library.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.smartadserver.android.library.headerbidding.SASBiddingAdResponse;
import com.smartadserver.android.library.model.SASAdElement;
import com.smartadserver.android.library.model.SASAdPlacement;
import com.smartadserver.android.library.util.SASConfiguration;

public class SASInterstitialManager {
    /** Stand-in control: when a test sets it, loads fail with this message. */
    public static String loadError;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * This stub never calls clicked or video event; the SDK reports taps and video progress on the
     * shown ad.
     */
    public interface InterstitialListener {
        void onInterstitialAdLoaded(SASInterstitialManager interstitialManager, SASAdElement adElement);

        void onInterstitialAdFailedToLoad(SASInterstitialManager interstitialManager, Exception exception);

        void onInterstitialAdShown(SASInterstitialManager interstitialManager);

        void onInterstitialAdFailedToShow(SASInterstitialManager interstitialManager, Exception exception);

        void onInterstitialAdClicked(SASInterstitialManager interstitialManager);

        void onInterstitialAdDismissed(SASInterstitialManager interstitialManager);

        void onInterstitialAdVideoEvent(SASInterstitialManager interstitialManager, int videoEvent);
    }

    private final Context context;
    private final SASAdPlacement placement;
    private SASFullscreenActivity.Show shownAd;
    private InterstitialListener listener;
    private boolean ready;
    private boolean destroyed;

    public SASInterstitialManager(Context context, SASAdPlacement placement) {
        this.context = context;
        this.placement = placement;
    }

    public SASInterstitialManager(Context context, SASBiddingAdResponse biddingAdResponse) {
        this(context, biddingAdResponse == null ? null : biddingAdResponse.getAdPlacement());
    }

    public void setInterstitialListener(InterstitialListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final String error = !SASConfiguration.getSharedInstance().isConfigured() ? "SDK not configured"
                : placement == null ? "No placement" : loadError;
        MAIN.post(() -> {
            if (destroyed) return;
            ready = error == null;
            if (listener == null) return;
            if (error != null) {
                listener.onInterstitialAdFailedToLoad(this, new Exception(error));
            } else {
                listener.onInterstitialAdLoaded(this, new SASAdElement(placement));
            }
        });
    }

    public boolean isShowable() {
        return ready && !destroyed;
    }

    public void show() {
        if (!isShowable()) return;
        ready = false;
        MAIN.post(() -> {
            if (destroyed || listener == null) return;
            if (!(context instanceof Activity)) {
                listener.onInterstitialAdFailedToShow(this, new Exception("No activity to show the ad in"));
                return;
            }
            shownAd = SASFullscreenActivity.show((Activity) context, new SASAdElement(placement), "interstitial", () -> {
                shownAd = null;
                if (listener != null) listener.onInterstitialAdDismissed(this);
            });
            listener.onInterstitialAdShown(this);
        });
    }

    public void onDestroy() {
        destroyed = true;
        ready = false;
        listener = null;
        if (shownAd != null) {
            shownAd.close();
            shownAd = null;
        }
    }
}
