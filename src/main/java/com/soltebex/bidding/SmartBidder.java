/*
 * Runs a Smart AdServer header-bidding request, delivers one result or failure to a
 * BluestackSASListener, and builds ad objects from a winning response. The constructor reads the
 * site, page and format IDs and the timeout from the server parameters and creates the main-thread
 * timer. It configures the shared SDK instance only when every ID is present. Each load method
 * posts the timer, checks that the SDK is configured, and builds an SASAdPlacement with an
 * optional content URL taken from the "semantic=" keyword. It then starts a SASBiddingManager in
 * EUR. The manager's callbacks, the timer and local errors all end in succeed or fail, where the
 * pending flag lets only the first through.
 */
package com.soltebex.bidding;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.soltebex.listener.BluestackSASListener;
import com.soltebex.util.MNGLogger;
import com.soltebex.util.MNGPreference;
import com.soltebex.util.MNGServer;
import com.soltebex.util.MNGStackHB;
import com.soltebex.util.MNGUtils;
import com.smartadserver.android.library.headerbidding.SASBiddingAdResponse;
import com.smartadserver.android.library.headerbidding.SASBiddingFormatType;
import com.smartadserver.android.library.headerbidding.SASBiddingManager;
import com.smartadserver.android.library.model.SASAdPlacement;
import com.smartadserver.android.library.rewarded.SASRewardedVideoManager;
import com.smartadserver.android.library.ui.SASBannerView;
import com.smartadserver.android.library.ui.SASInterstitialManager;
import com.smartadserver.android.library.util.SASConfiguration;

import java.net.MalformedURLException;
import java.net.URL;

public class SmartBidder {
    private static final String TAG = "c";
    private Context context;
    /**
     * Has no initializer, so the delay stays 0 without "timeoutms". An unparsable value resets it
     * to 1100.
     */
    private long timeoutMs;
    private String pageId;
    /**
     * Declared long but filled through stringToInt, so its range is that of an int.
     */
    private long formatId;
    private int siteId;
    private final String adUnitId;
    private BluestackSASListener listener;
    private final boolean loggingEnabled;
    private long startTime;
    private MNGStackHB stackTracker;

    private Handler handler;
    private Runnable timeoutTask;
    private boolean pending = true;

    public SmartBidder(MNGServer adServer, Context context, BluestackSASListener listener, String adUnitId, boolean loggingEnabled) {
        this.context = context;
        this.listener = listener;
        this.adUnitId = adUnitId;
        this.startTime = System.currentTimeMillis();
        this.loggingEnabled = loggingEnabled;
        readConfig(adServer);
    }

    private void readConfig(MNGServer adServer) {
        if (adServer != null) {
            // validateIds treats -1 as a missing site or format ID.
            siteId = MNGUtils.stringToInt(adServer.getParameter().get("siteId"));
            pageId = adServer.getParameter().get("pageId");
            formatId = MNGUtils.stringToInt(adServer.getParameter().get("formatId"));
            readTimeout(adServer);
            configureSdk();
        } else {
            fail("AdUnit Id NULL");
        }
    }

    private void reportEnd(String failReason) {
        MNGLogger.d(TAG, "Smart Fail - End Task In " + (System.currentTimeMillis() - startTime));
        if (!loggingEnabled) {
            return;
        }
        // The timer's "Time Out" reason gives code "3", and any other reason gives "2". A
        // successful load uses "1" in reportLoadEnd.
        if (("Time Out").equals(failReason)) {
            if (stackTracker != null) {
                stackTracker.onEnd("3");
            }
        } else {
            if (stackTracker != null) {
                stackTracker.onEnd("2");
            }
        }
    }


    // Returns true when any of the ids is missing
    private boolean validateIds(long formatId, String pageId, int siteId) {
        if (formatId == -1 || siteId == -1 || pageId == null || pageId.isEmpty()) {
            MNGLogger.warn(TAG, "Verify your Smart Ids");
            return true;
        }
        return false;
    }

    private SASBiddingManager.SASBiddingManagerListener createBiddingListener() {
        return new SASBiddingManager.SASBiddingManagerListener() {
            @Override
            public void onBiddingManagerAdLoaded(@NonNull SASBiddingAdResponse sasBiddingAdResponse) {
                onAdLoaded(SmartBidder.this, sasBiddingAdResponse);
            }

            @Override
            public void onBiddingManagerAdFailedToLoad(@NonNull Exception e) {
                // Load failures reuse the timer's failure path with "Failed To Load", so the
                // tracker records "2" and the exception itself is dropped.
                onTimeoutFail(SmartBidder.this, "Failed To Load");
            }
        };
    }

    private void readTimeout(MNGServer adserver) {
        try {
            String timeoutString = adserver.getParameter().get("timeoutms");
            if (timeoutString != null) {
                timeoutMs = Long.parseLong(timeoutString);
            }
        } catch (Exception ignored) {
            timeoutMs = 1100L;
        }
        if (loggingEnabled) {
            stackTracker = new MNGStackHB("smartAdserverRtbHBinApp");
            stackTracker.onStart(String.valueOf(timeoutMs));
        }
        createTimeout();
    }

    /**
     * The flag is cleared after the timer is removed and the end is reported, but still before the
     * listener is called, so the listener is told only once.
     */
    private void fail(String failReason) {
        if (!pending) {
            return;
        }
        cancelTimeout();
        reportEnd(failReason);
        pending = false;
        if (listener != null) {
            listener.failSmart(adUnitId, stackTracker);
        }
        listener = null;
    }


    private void configureSdk() {
        // Proceeds only when validateIds returns false, meaning every ID is present.
        if (!validateIds(formatId, pageId, siteId)) {
            // Configures the process-wide shared instance. Every load method checks isConfigured
            // on that same instance before building a placement.
            SASConfiguration.getSharedInstance().configure(context, siteId);
        } else {
            fail("AdUnit Id NULL");
        }
    }

    private void createTimeout() {
        handler = new Handler(context.getMainLooper());
        timeoutTask = new Runnable() {
            @Override
            public void run() {
                if (isPending(SmartBidder.this)) {
                    onTimeoutFail(SmartBidder.this, "Time Out");
                }
            }
        };
    }

    private static boolean isPending(SmartBidder bidder) {
        return bidder.pending;
    }

    private static void onTimeoutFail(SmartBidder bidder, String reason) {
        bidder.fail(reason);
    }

    private static void onAdLoaded(SmartBidder bidder, SASBiddingAdResponse sasBiddingAdResponse) {
        bidder.succeed(sasBiddingAdResponse);
    }

    private void succeed(SASBiddingAdResponse sasBiddingAdResponse) {
        if (!pending) {
            return;
        }
        pending = false;
        cancelTimeout();
        reportLoadEnd();
        if (listener != null) {
            listener.loadSmart(sasBiddingAdResponse, adUnitId, stackTracker);
        }
        listener = null;
    }

    /**
     * Returns the text after "semantic=", up to the next ";" or the end. For example,
     * "a=1;semantic=xyz;b=2" finds index 4, takes the substring from 13 to get "xyz;b=2", and cuts
     * it to "xyz". Callers check first that the keyword contains "semantic=".
     */
    private String getSemanticKeyword(MNGPreference preference) {
        int i = preference.getKeyword().indexOf("semantic=");
        String semanticUrl = preference.getKeyword().substring(i + 9);
        if (semanticUrl != null && semanticUrl.contains(";")) {
            i = semanticUrl.indexOf(";");
            return semanticUrl.substring(0, i);
        }
        return semanticUrl;
    }

    /**
     * Nulling the handler makes later startTimeout calls post nothing.
     */
    private void cancelTimeout() {
        if (handler != null) {
            handler.removeCallbacks(timeoutTask);
            handler = null;
            timeoutTask = null;
        }
    }

    public void setLogging(boolean isLogging) {
        SASConfiguration.getSharedInstance().setLoggingEnabled(isLogging);
    }

    public void loadBanner(MNGPreference preference) {
        // The timer is posted before the configuration check. An unconfigured SDK then fails at
        // once, and fail removes the timer again.
        startTimeout();
        if (SASConfiguration.getSharedInstance().isConfigured() == false) {
            fail("Banner AdUnit NULL");
            return;
        }
        SASAdPlacement adPlacement = new SASAdPlacement(siteId, pageId, formatId, "banner-inapp-bidding");
        if (preference.getKeyword() != null && preference.getKeyword().contains("semantic=")) {
            try {
                // An unparsable URL is ignored, and the placement is sent without a content URL.
                adPlacement.setContentUrl(new URL(getSemanticKeyword(preference)));
            } catch (MalformedURLException ignored) {
            }
        }

        // Built with the application context, the BANNER format, EUR as currency, and a fresh
        // listener that routes into succeed or fail.
        SASBiddingManager biddingManager = new SASBiddingManager(context.getApplicationContext(), adPlacement, SASBiddingFormatType.BANNER, "EUR", createBiddingListener());
        try {
            // Any exception thrown directly by load becomes a failure with this method's reason.
            // That reason never equals "Time Out", so the tracker records "2".
            biddingManager.load();
        } catch (Exception ignored) {
            fail("Banner AdUnit NULL");
        }
    }

    public void loadInterstitial(MNGPreference preference) {
        startTimeout();
        if (SASConfiguration.getSharedInstance().isConfigured() == false) {
            fail("Interstitial AdUnit NULL");
            return;
        }
        SASAdPlacement adPlacement = new SASAdPlacement(siteId, pageId, formatId, "interstitial-inapp-bidding");
        if (preference.getKeyword() != null && preference.getKeyword().contains("semantic=")) {
            try {
                adPlacement.setContentUrl(new URL(getSemanticKeyword(preference)));
            } catch (MalformedURLException ignored) {
            }
        }

        SASBiddingManager biddingManager = new SASBiddingManager(context.getApplicationContext(), adPlacement, SASBiddingFormatType.INTERSTITIAL, "EUR", createBiddingListener());
        try {
            biddingManager.load();
        } catch (Exception ignored) {
            fail("Interstitial AdUnit NULL");
        }
    }

    public void loadInfeed(MNGPreference preference) {
        startTimeout();
        if (SASConfiguration.getSharedInstance().isConfigured() == false) {
            fail("Infeed AdUnit NULL");
            return;
        }
        // Infeed reuses the banner placement label and the BANNER format type, and differs from
        // loadBanner only in its failure reason.
        SASAdPlacement adPlacement = new SASAdPlacement(siteId, pageId, formatId, "banner-inapp-bidding");
        if (preference.getKeyword() != null && preference.getKeyword().contains("semantic=")) {
            try {
                adPlacement.setContentUrl(new URL(getSemanticKeyword(preference)));
            } catch (MalformedURLException ignored) {
            }
        }

        SASBiddingManager biddingManager = new SASBiddingManager(context.getApplicationContext(), adPlacement, SASBiddingFormatType.BANNER, "EUR", createBiddingListener());
        try {
            biddingManager.load();
        } catch (Exception ignored) {
            fail("Infeed AdUnit NULL");
        }
    }

    /**
     * Starts loading the given bidding response into a new banner view and returns the view.
     */
    public SASBannerView createBannerView(SASBiddingAdResponse sasBiddingAdResponse) {
        SASBannerView sasBannerView = new SASBannerView(context);
        sasBannerView.loadAd(sasBiddingAdResponse);
        return sasBannerView;
    }

    /**
     * Wraps the response in an interstitial manager, starts its load, and returns the manager.
     */
    public SASInterstitialManager createInterstitial(SASBiddingAdResponse sasBiddingAdResponse) {
        SASInterstitialManager interstitialManager = new SASInterstitialManager(context, sasBiddingAdResponse);
        interstitialManager.loadAd();
        return interstitialManager;
    }


    /**
     * Wraps the response in a rewarded-video manager, starts its load, and returns the manager.
     */
    public SASRewardedVideoManager createRewardedVideo(SASBiddingAdResponse sasBiddingAdResponse) {
        SASRewardedVideoManager rewardedVideoManager = new SASRewardedVideoManager(context, sasBiddingAdResponse);
        rewardedVideoManager.loadRewardedVideo();
        return rewardedVideoManager;
    }

    public void loadRewardedVideo(MNGPreference preference) {
        startTimeout();
        if (SASConfiguration.getSharedInstance().isConfigured() == false) {
            fail("Video AdUnit NULL");
            return;
        }
        // Uses the "rewardedvideo" placement label with the REWARDED_VIDEO format type below.
        SASAdPlacement rewardedVideoAdPlacement = new SASAdPlacement(siteId, pageId, formatId, "rewardedvideo");
        if (preference.getKeyword() != null && preference.getKeyword().contains("semantic=")) {
            try {
                rewardedVideoAdPlacement.setContentUrl(new URL(getSemanticKeyword(preference)));
            } catch (MalformedURLException ignored) {
            }
        }
        SASBiddingManager biddingManager = new SASBiddingManager(context.getApplicationContext(), rewardedVideoAdPlacement, SASBiddingFormatType.REWARDED_VIDEO, "EUR", createBiddingListener());
        try {
            biddingManager.load();
        } catch (Exception ignored) {
            fail("Video AdUnit NULL");
        }
    }

    /**
     * Posts the timeout task on the main looper. Once cancelTimeout has nulled the handler, this
     * does nothing.
     */
    private void startTimeout() {
        if (handler != null) {
            handler.postDelayed(timeoutTask, timeoutMs);
        }
    }

    private void reportLoadEnd() {
        if (loggingEnabled) {
            MNGLogger.d(TAG, "Smart Load - End Task In " + (System.currentTimeMillis() - startTime));
            // The tracker exists only when logging was enabled and the server config was read.
            if (stackTracker != null) {
                stackTracker.onEnd("1");
            }
        }
    }
}
