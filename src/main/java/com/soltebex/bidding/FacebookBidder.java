/*
 * Produces an Audience Network bidding result and the Audience Network ad objects that go with it.
 * The constructor reads the placement and property IDs and the timeout from the server parameters
 * and builds a main-thread timeout handler. Each finish*Request call posts the timer and then
 * settles at once through succeed, which sends a bidder token plus both IDs to the listener. fail
 * covers a missing server config or a fired timer, and a pending flag lets only the first outcome
 * through. Factory methods build the ad objects for placementId. createNativeAd and
 * createNativeBannerAd copy a loaded ad's text into an MNGNativeObject, whose callback later binds
 * the ad's views and the ad-choices icon.
 */
package com.soltebex.bidding;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.BidderTokenProvider;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.RewardedVideoAd;
import com.soltebex.MNGNativeObject;
import com.soltebex.listener.BluestackFBANBListener;
import com.soltebex.listener.MNGNativeObjectListener;
import com.soltebex.util.MNGFrame;
import com.soltebex.util.MNGLogger;
import com.soltebex.util.MNGServer;
import com.soltebex.util.MNGStackHB;
import com.soltebex.util.MNGUtils;
import com.soltebex.views.MAdvertiseNativeContainer;

public class FacebookBidder {
    private static final String TAG = "b";
    private final Context context;
    private final String adUnitId;
    private BluestackFBANBListener listener;
    private final long startTime;
    private String placementId;
    private String propertyId;
    private final boolean loggingEnabled;
    private MNGStackHB stackTracker;

    private Handler handler;
    private Runnable timeoutTask;
    /**
     * Has no initializer, so the delay stays 0 when "timeoutms" is absent. An unparsable value
     * resets it to 1100.
     */
    private long timeoutMs;
    /**
     * Shared by succeed, fail and the timer task. Whichever clears it first decides the outcome.
     */
    private boolean pending = true;
    private AdView adView;
    /**
     * Set by chooseAdSize during loadBannerView, and 0 until a banner has been sized.
     */
    private int bannerHeight;

    public FacebookBidder(MNGServer adServer, Context context, BluestackFBANBListener listener, String adUnitId, boolean loggingEnabled) {
        this.context = context;
        this.listener = listener;
        this.adUnitId = adUnitId;
        this.startTime = System.currentTimeMillis();
        this.loggingEnabled = loggingEnabled;
        readConfig(adServer);
    }

    public AdView getAdView() {
        return adView;
    }

    public int getBannerHeight() {
        return bannerHeight;
    }


    public InterstitialAd newInterstitialAd()
    {
        // The factories use placementId from readConfig, which stays null when the server config
        // was null.
        return new InterstitialAd(context, placementId);
    }


    public NativeAd newNativeAd()
    {
        return new NativeAd(context, placementId);

    }

    public NativeBannerAd newNativeBannerAd()
    {
        return new NativeBannerAd(context, placementId);
    }

    public RewardedVideoAd newRewardedVideoAd() {
        return new RewardedVideoAd(context, placementId);
    }

    public void destroyBanner() {
        if (adView != null) {
            adView.destroy();
        }
    }

    /**
     * The title comes from the advertiser name. Each text field is copied only when non-null, and
     * with a null ad only the listener and context are set. The badge is a bitmap rendered from
     * MNGNativeObject's badge view.
     */
    public MNGNativeObject createNativeAd(final NativeAd ad,final int position) {

        // Binding is deferred: the ad is attached to views only when the native object calls back
        // with its containers.
        MNGNativeObject mngNativeObject = new MNGNativeObject(context, new MNGNativeObjectListener() {
            @Override
            public void registerViewForInteraction(MAdvertiseNativeContainer container, ViewGroup textContainer, ImageView iconLogo, View clickView) {
                registerNativeAd(FacebookBidder.this, ad, textContainer, iconLogo, clickView, container, position);
            }
        });
        if (ad != null) {

            if (ad.getAdvertiserName() != null) {
                mngNativeObject.setTitle(ad.getAdvertiserName());
            }

            if (ad.getAdSocialContext() != null) {
                mngNativeObject.setSocialContext(ad.getAdSocialContext());
            }

            if (ad.getAdBodyText() != null) {
                mngNativeObject.setBody(ad.getAdBodyText());
            }

            if (ad.getAdCallToAction() != null) {
                mngNativeObject.setCallToAction(ad.getAdCallToAction());
            }

            mngNativeObject.setBadge(MNGUtils.getBitmapFromView(MNGNativeObject.getBadge(context)));

        }
        return mngNativeObject;
    }

    public MNGNativeObject createNativeBannerAd(final NativeBannerAd ad, final int position) {

        MNGNativeObject mngNativeObject = new MNGNativeObject(context, new MNGNativeObjectListener() {
            @Override
            public void registerViewForInteraction(MAdvertiseNativeContainer container, ViewGroup textContainer, ImageView iconLogo, View clickView) {
                // Unlike the NativeAd path, no MediaView is created here. Only the icon and click
                // view are registered.
                bindNativeBanner(container, iconLogo, clickView, ad, position);
            }
        });

        if (ad != null) {
            if (ad.getAdvertiserName() != null) {
                mngNativeObject.setTitle(ad.getAdvertiserName());
            }

            if (ad.getAdSocialContext() != null) {
                mngNativeObject.setSocialContext(ad.getAdSocialContext());
            }

            if (ad.getAdBodyText() != null) {
                mngNativeObject.setBody(ad.getAdBodyText());
            }

            if (ad.getAdCallToAction() != null) {
                mngNativeObject.setCallToAction(ad.getAdCallToAction());
            }
            mngNativeObject.setBadge(MNGUtils.getBitmapFromView(MNGNativeObject.getBadge(context)));

        }

        return mngNativeObject;
    }

    public void loadBannerView(MNGFrame frame) {
        // Only constructs the view for placementId at a size picked from the frame height. No load
        // is started here.
        adView = new AdView(context, placementId, chooseAdSize(frame));
    }

    protected void bindNativeBanner(MAdvertiseNativeContainer container, ImageView iconLogo, View clickView,
                                    NativeBannerAd nativeAd, int position) {
        // Registration needs both views. Otherwise only the ad-choices overlay is added.
        if (iconLogo != null && clickView != null) {
            nativeAd.registerViewForInteraction(clickView, iconLogo);
        }
        if (container != null) {
            // The container is reset first, and then a new AdOptionsView for this ad is placed at
            // position.
            container.resetContainer();
            AdOptionsView adChoicesView = new AdOptionsView(context, nativeAd, null);
            container.addAdChoice(adChoicesView, position);
        }
    }

    public void finishBannerRequest(){
        // The timer is posted and then removed by succeed within the same call, so these methods
        // report success unless the bidder has already settled.
        startTimeout();
        succeed();
    }

    public void finishInterstitialRequest() {
        startTimeout();
        succeed();
    }

    public void finishRewardedRequest() {
        startTimeout();
        succeed();
    }

    public void finishNativeRequest() {
        startTimeout();
        succeed();
    }

    private void reportLoadEnd() {
        if (loggingEnabled) {
            MNGLogger.d(TAG, "AudienceNetwork Load - End Task In " + (System.currentTimeMillis() - startTime));
            if (stackTracker != null){
                stackTracker.onEnd("1");
            }
        }
    }

    private void startTimeout() {
        if (handler != null) {
            handler.postDelayed(timeoutTask, timeoutMs);
        }
    }

    /**
     * These static helpers give the anonymous timeout task and native listener an explicit bidder
     * reference for reaching private state.
     */
    private static boolean isPending(FacebookBidder bidder) {
        return bidder.pending;
    }

    private static void registerNativeAd(FacebookBidder bidder, NativeAd nativeAd, ViewGroup textContainer, ImageView iconLogo, View clickView, MAdvertiseNativeContainer container, int position) {
        bidder.bindNativeAd(nativeAd, textContainer, iconLogo, clickView, container, position);
    }

    private static void onTimeoutFail(FacebookBidder bidder, String reason) {
        bidder.fail(reason);
    }

    private void notifyFailure(){
        if (listener != null) {
            listener.failAudienceNetwork(adUnitId, stackTracker);
        }
        listener = null;
    }

    private void bindNativeAd(NativeAd nativeAd, ViewGroup textContainer, ImageView iconLogo, View clickView, MAdvertiseNativeContainer container, int position){
        if (nativeAd == null) {
            return;
        }

        // Without a text container or context there is nowhere to place the MediaView, so nothing
        // is registered.
        if ((textContainer == null) || (context == null)) {
            return;
        }
        // Clears the old content so the container holds only the new media view, which fills it
        // and is centered.
        textContainer.removeAllViews();
        MediaView nativeAdMedia = new MediaView(context);
        nativeAdMedia.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        nativeAdMedia.setGravity(Gravity.CENTER);
        textContainer.addView(nativeAdMedia);
        textContainer.requestLayout();
        if (iconLogo != null && clickView != null) {
            // The MediaView added above becomes the ad's media target, together with the icon and
            // the click view.
            nativeAd.registerViewForInteraction(clickView, nativeAdMedia, iconLogo);
        }

        if (container != null) {
            container.resetContainer();
            AdOptionsView adChoicesView = new AdOptionsView(context, nativeAd, null);
            container.addAdChoice(adChoicesView, position);
        }
    }

    private void readConfig(MNGServer adServer) {
        if (adServer != null) {
            this.placementId = adServer.getParameter().get("placement_id");
            this.propertyId = adServer.getParameter().get("property_id");
            readTimeout(adServer);
            return;
        }
        // Without server config this runs from the constructor before any handler or tracker
        // exists, so only the log line and the listener callback happen.
        fail("AdUnit Id NULL");
    }

    private void fail(String failReason) {
        if (!pending) {
            return;
        }
        pending = false;
        cancelTimeout();
        reportEnd(failReason);
        notifyFailure();
    }

    /**
     * Buckets the frame height. Below 90 gives 50 (e.g. 60), 90 to 249 gives 90 (e.g. 120), and
     * 250 or more gives 250 (e.g. 300). frame must be non-null.
     */
    private AdSize chooseAdSize(MNGFrame frame) {
        AdSize adSize;
        if (frame.getHeight() < 90) {
            bannerHeight = 50;
            adSize = AdSize.BANNER_HEIGHT_50;
        } else if (frame.getHeight() < 250){
            bannerHeight = 90;
            adSize = AdSize.BANNER_HEIGHT_90;
        }
        else {
            bannerHeight = 250;
            adSize = AdSize.RECTANGLE_HEIGHT_250;
        }
        return adSize;
    }

    /**
     * Uses the same single-outcome guard as fail. The timer is removed before the listener is
     * notified.
     */
    private void succeed() {
        if (!pending) {
            return;
        }
        pending = false;
        cancelTimeout();
        reportLoadEnd();
        notifyLoaded();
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
            stackTracker = new MNGStackHB("FBInAppBidding");
            stackTracker.onStart(String.valueOf(timeoutMs));
        }
        createHandler();
    }

    private void reportEnd(String failReason) {
        MNGLogger.d(TAG, "AudienceNetwork Fail - End Task In " + (System.currentTimeMillis() - startTime));
        if (!loggingEnabled){
            return;
        }
        // Matches the lowercase "timeout" reason from the timer task to give code "3". Any other
        // reason gives "2".
        if (("timeout").equals(failReason)){
            if (stackTracker != null){
                stackTracker.onEnd("3");
            }
        }
        else{
            if (stackTracker != null){
                stackTracker.onEnd("2");
            }
        }
    }

    private void notifyLoaded(){
        if (listener != null) {
            // The bidder token is fetched at notification time. The tracker passed along is null
            // when logging is off.
            listener.loadAudienceNetwork(BidderTokenProvider.getBidderToken(context), adUnitId, stackTracker, placementId, propertyId);
        }
        listener = null;
    }

    private void cancelTimeout() {
        if (handler != null) {
            handler.removeCallbacks(timeoutTask);
            handler = null;
            timeoutTask = null;
        }
    }

    private void createHandler() {
        // The handler is bound to the main looper, so the timeout task runs on the UI thread.
        handler = new Handler(context.getMainLooper());
        timeoutTask = new Runnable() {
            @Override
            public void run() {
                // Skips the failure when an outcome was already delivered.
                if (isPending(FacebookBidder.this)) {
                    onTimeoutFail(FacebookBidder.this, "timeout");
                }
            }
        };
    }
}
