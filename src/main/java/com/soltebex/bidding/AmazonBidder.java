/*
 * Runs one header-bidding request through the Amazon APS SDK and reports a single outcome to a
 * BluestackAmazonListener. The constructor reads the app key, slot UUID, slot size and timeout
 * from the server parameters and builds a main-thread timeout handler. It initializes the SDK only
 * when consent and an app key are present. loadBanner or loadInterstitial then posts the timeout
 * and sends the request. The SDK callback, the timer and a failed check all end in onResponse or
 * fail, and the pending flag lets only the first of them reach the listener.
 */
package com.soltebex.bidding;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.iab.omid.library.madvertise.Omid;
import com.soltebex.listener.BluestackAmazonListener;
import com.soltebex.util.MNGLogger;
import com.soltebex.util.MNGPreference;
import com.soltebex.util.MNGServer;
import com.soltebex.util.MNGStackHB;
import com.soltebex.util.MNGUtilsCmp;

import bidding.TcfConsentDecoder;
import consent2.TcfConsentData;

public class AmazonBidder {
    private static final String TAG = "a";
    private final Context context;
    private final String adUnitId;
    private BluestackAmazonListener listener;
    private long startTime;
    private String appKey;
    private String slotUuid;
    private String slotSize;
    private final boolean loggingEnabled;
    private MNGStackHB stackTracker;

    private Handler handler;
    private Runnable timeoutTask;
    /**
     * Delay before a request counts as timed out. It is replaced by the server's "timeoutms"
     * value, and a value that does not parse resets it to this default.
     */
    private long timeoutMs = 1100L;
    /**
     * True until an outcome is delivered. fail and onResponse both check and clear it, so the
     * listener is told only once and later callbacks or timers are ignored.
     */
    private boolean pending = true;

    /**
     * With a null adServer the constructor fails at once, before any handler exists, so the
     * listener can be called during construction.
     */
    public AmazonBidder(MNGServer adServer, Context context, BluestackAmazonListener listener, String adUnitId, boolean loggingEnabled) {
        this.listener = listener;
        this.context = context;
        this.adUnitId = adUnitId;
        this.startTime = System.currentTimeMillis();
        this.loggingEnabled = loggingEnabled;
        readConfig(adServer);
    }

    /**
     * Posts onTimeout after timeoutMs on the main looper. Once cancelTimeout has nulled the
     * handler, this does nothing.
     */
    private void startTimeout() {
        if (handler != null) {
            handler.postDelayed(timeoutTask, timeoutMs);
        }
    }

    private void addOmidAttributes() {
        AdRegistration.addCustomAttribute("omidPartnerName", "Madvertise");
        // The version attribute is added only when the OMID library reports a version.
        if (Omid.getVersion() != null) {
            AdRegistration.addCustomAttribute("omidPartnerVersion", Omid.getVersion());
        }
    }

    private void failListener(AdError error){
        if (listener != null) {
            listener.failAmazon(error, adUnitId, stackTracker);
        }
        // Cleared even when it was already null, so no second callback can reach the caller.
        listener = null;
    }

    /**
     * failReason only chooses the tracker end code in reportEnd. The error given to the listener
     * is null for local failures and timeouts.
     */
    private void fail(AdError error, String failReason) {
        if (!pending) {
            return;
        }
        pending = false;
        // The flag is cleared and the timer removed before the listener runs, so a timer that
        // fires later finds pending false.
        cancelTimeout();
        reportEnd(failReason);
        failListener(error);
    }

    private void onResponse(DTBAdResponse dtbAdResponse) {
        if (!pending) {
            return;
        }
        pending = false;
        cancelTimeout();
        reportLoadEnd();
        notifyListenerLoaded(dtbAdResponse);
    }

    private void readConfig(MNGServer adServer) {
        if (adServer != null) {
            appKey = adServer.getParameter().get("appKey");
            slotUuid = adServer.getParameter().get("SlotUUID");
            slotSize = adServer.getParameter().get("SlotSize");
            setupBidding(adServer);
        } else {
            fail(null, "AdUnit Id NULL");
        }
    }

    private void reportEnd(String failReason) {
        MNGLogger.d(TAG, "Amazon Fail - End Task In " + (System.currentTimeMillis() - startTime));
        if (!loggingEnabled) {
            return;
        }
        // The "Time Out" reason from onTimeout ends the tracker with code "3", and every other
        // reason ends it with "2". A successful load uses "1" in reportLoadEnd.
        if (("Time Out").equals(failReason)){
            if (stackTracker != null){
                stackTracker.onEnd("3");
            }
        }else {
            if (stackTracker != null){
                stackTracker.onEnd("2");
            }
        }
    }

    private void cancelTimeout() {
        if (handler != null) {
            handler.removeCallbacks(timeoutTask);
            // Nulling both fields turns later startTimeout and cancelTimeout calls into no-ops.
            handler = null;
            timeoutTask = null;
        }
    }

    private void notifyListenerLoaded(DTBAdResponse dtbAdResponse){
        if (listener != null) {
            if (dtbAdResponse != null) {
                listener.loadAmazon(dtbAdResponse, adUnitId, stackTracker);
            } else {
                listener.failAmazon(null, adUnitId, stackTracker);
            }
        }
        listener = null;
    }

    private void setupBidding(MNGServer adServer)
    {
        // Runs before the validity check, so the tracker and timeout handler exist even when the
        // SDK is not initialized.
        readTimeout(adServer);
        if (!isValid()) {
            return;
        }
        AdRegistration.getInstance(appKey, context);
        addOmidAttributes();
    }

    private DTBAdCallback createCallback() {
        return new DTBAdCallback() {
            @Override
            public void onSuccess(@NonNull DTBAdResponse response) {
                // A null response takes the failure path with "Failed To Load", which the tracker
                // records as "2".
                if (response != null) {
                    MNGLogger.d(TAG, "Amazon Aps Ad Did Load: " + response);
                    onAdLoaded(AmazonBidder.this, response);
                }
                else{
                    onAdFailure(AmazonBidder.this, null, "Failed To Load");
                }
            }

            @Override
            public void onFailure(@NonNull AdError adError) {
                onAdFailure(AmazonBidder.this, adError, "Failed To Load");
            }
        };
    }

    private void applyGeoLocation(MNGPreference preference) {
        // Geolocation is turned on only when a preference with a location is given. Otherwise it
        // is turned off.
        AdRegistration.useGeoLocation(preference != null && preference.getLocation() != null);
    }

    private void readTimeout(MNGServer server) {
        try {
            String timeout = server.getParameter().get("timeoutms");
            if (timeout != null) {
                // A non-numeric value throws NumberFormatException, and the catch below restores
                // 1100.
                timeoutMs = Long.parseLong(timeout);
            }
        } catch (Exception ignored) {
            timeoutMs = 1100L;
        }
        if (loggingEnabled) {
            stackTracker = new MNGStackHB("AmazonAPS");
            stackTracker.onStart(String.valueOf(timeoutMs));
        }
        createHandler();
    }

    private void sendBannerRequest() {
        // Expects "WIDTHxHEIGHT". For example, "320x 50" splits into "320" and " 50", which are
        // trimmed to width 320 and height 50.
        String[] slotSizeArray = slotSize.split("x");
        DTBAdRequest dtbAdRequest = new DTBAdRequest();
        dtbAdRequest.setSizes(new DTBAdSize(Integer.parseInt(slotSizeArray[0].trim()), Integer.parseInt(slotSizeArray[1].trim()), slotUuid));
        dtbAdRequest.loadAd(createCallback());
    }

    private void sendInterstitialRequest() {
        DTBAdRequest dtbAdRequest = new DTBAdRequest();
        dtbAdRequest.setSizes(new DTBAdSize.DTBInterstitialAdSize(slotUuid));
        dtbAdRequest.loadAd(createCallback());
    }

    private void createHandler() {
        handler = new Handler(context.getMainLooper());
        timeoutTask = this::onTimeout;
    }

    private boolean isValid(){
        // Consent is checked first. A non-empty app key alone does not make the bidder valid.
        return hasConsent() && appKey != null && !appKey.isEmpty();
    }

    // Requires a TCF consent string granting consent to vendor 793
    private boolean hasConsent(){
        if (context == null || MNGUtilsCmp.getConsentStringTCF(context) == null){
            return false;
        }
        TcfConsentData consentString = TcfConsentDecoder.instance.parse(MNGUtilsCmp.getConsentStringTCF(context));
        // The purpose-consent set must be present but is never inspected. Only membership in the
        // vendor set decides the result.
        if (consentString == null || consentString.getVendorConsent() == null || consentString.getPurposesConsent() == null){
            return false;
        }
        return consentString.getVendorConsent().contains(793);
    }

    public void loadBanner(MNGPreference preference) {
        startTime = System.currentTimeMillis();
        // Re-evaluated on every load call, so a consent string stored after construction is taken
        // into account.
        if (isValid()) {
            // The timer starts before the request, so a callback that never arrives still ends in
            // onTimeout.
            startTimeout();
            applyGeoLocation(preference);
            sendBannerRequest();
        } else {
            fail(null, "Banner AdUnit NULL");
        }
    }

    public void setLogging(boolean isLogging) {
        AdRegistration.enableLogging(isLogging);
    }

    public void loadInterstitial(MNGPreference preference) {
        startTime = System.currentTimeMillis();
        if (isValid()) {
            startTimeout();
            applyGeoLocation(preference);
            sendInterstitialRequest();
        } else {
            fail(null, "Interstitial AdUnit NULL");
        }
    }

    private static void onAdFailure(AmazonBidder bidder, AdError adError, String reason) {
        bidder.fail(adError, reason);
    }

    private static void onAdLoaded(AmazonBidder bidder, DTBAdResponse dtbAdResponse) {
        bidder.onResponse(dtbAdResponse);
    }

    /**
     * The reason text must match the "Time Out" string that reportEnd compares against to select
     * code "3".
     */
    private void onTimeout() {
        if (pending) {
            fail(null, "Time Out");
        }
    }

    private void reportLoadEnd() {
        if (loggingEnabled) {
            MNGLogger.d(TAG, "Amazon Load - End Task In " + (System.currentTimeMillis() - startTime));
            // Code "1" marks a successful load in the tracker.
            stackTracker.onEnd("1");
        }
    }
}
