/*
 * Runs a header-bidding round across up to four bidder SDKs (Amazon, Criteo, Smart and Facebook),
 * then passes the collected bid keywords to a MngPerfAdapter request and loads whichever network
 * that request's response names. The constructor finds each bidder in the server list, builds the
 * ones whose SDK classes are present, and counts them in bidderCount. A create* call records the
 * format in adType and starts the bidders. Each bidder answer, success or failure, sets its
 * answered flag and calls checkBiddersReady, which turns the answers into keywords and starts the
 * fallback request through applyPreference. That request reports back through the *AdResponse
 * callbacks, which set responseReceived and load the chosen network's ad from a stored bid object,
 * a stored Smart response or a bid payload; readiness and display then go through that ad. When
 * hbEnabled is set, a timing entry per source is appended to the static hbJsonArray.
 */
package com.soltebex.mediation;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.amazon.device.ads.DTBAdResponse;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.soltebex.SolteBexAdapter;
import com.soltebex.MNGNativeObject;
import com.soltebex.bidding.AmazonBidder;
import com.soltebex.bidding.BiddingUtils;
import com.soltebex.bidding.FacebookBidder;
import com.soltebex.bidding.SmartBidder;
import com.soltebex.listener.BluestackAmazonListener;
import com.soltebex.listener.BluestackCriteoListener;
import com.soltebex.listener.BluestackFBANBListener;
import com.soltebex.listener.BluestackPerfListener;
import com.soltebex.listener.BluestackSASListener;
import com.soltebex.listener.CriteoBannerListener;
import com.soltebex.listener.CriteoInterstitialListener;
import com.soltebex.listener.CriteoNativeAdListener;
import com.soltebex.listener.MAdvertiseRewardedVideoListener;
import com.soltebex.listener.MNGBannerListener;
import com.soltebex.listener.MNGInfeedListener;
import com.soltebex.listener.MNGInterstitialListener;
import com.soltebex.listener.MNGNativeListener;
import com.soltebex.models.MAdvertiseVideoReward;
import com.soltebex.sdk.perf.request.MNGRequestAdResponse;
import com.soltebex.util.LocalStorage;
import com.soltebex.util.MAdvertiseInfeedFrame;
import com.soltebex.util.SolteBexType;
import com.soltebex.util.MNGFrame;
import com.soltebex.util.MNGLogger;
import com.soltebex.util.MNGPreference;
import com.soltebex.util.MNGServer;
import com.soltebex.util.MNGStackHB;
import com.soltebex.util.MNGUtils;
import com.soltebex.util.MNGUtilsCmp;
import com.smartadserver.android.library.headerbidding.SASBiddingAdResponse;
import com.smartadserver.android.library.model.SASAdElement;
import com.smartadserver.android.library.model.SASReward;
import com.smartadserver.android.library.rewarded.SASRewardedVideoManager;
import com.smartadserver.android.library.ui.SASBannerView;
import com.smartadserver.android.library.ui.SASInterstitialManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.json.JSONArray;

/**
 * The five listener interfaces are how the bidders report back: each bidder or the Criteo bridge
 * is given this instance and calls its load* or fail* method. The *AdResponse overrides near the
 * end are the MngPerfAdapter callbacks that pick the network to load.
 */
public class BluestackBiddingAdapter extends SolteBexAdapter implements BluestackCriteoListener,
        BluestackSASListener, BluestackAmazonListener, BluestackPerfListener, BluestackFBANBListener {

    private static final String TAG = "a";
    /**
     * Static, so every instance shares it. Each constructor replaces it through initHbFlag with a
     * new empty array, which drops the entries gathered by an earlier adapter. Entries are added
     * only through addHbStack, and only while hbEnabled is true.
     */
    public static JSONArray hbJsonArray;
    private final Context context;
    private final String publisherKey;
    /**
     * Read once from LocalStorage in the constructor. It gates the stack entries, the perf timer
     * and the missing-SDK entries, and it is passed to each bidder's constructor.
     */
    private boolean hbEnabled = false;
    private MNGPreference preference;
    /**
     * Created in startPerfTimer only when hbEnabled is true, and used by endPerfOnLoad and
     * endPerfOnFail under the same flag. For it to be non-null there, applyPreference must have
     * run first.
     */
    private MNGStackHB perfStack;
    /**
     * Set to false when the Criteo bridge is built and to true when an interstitial response names
     * criteo. While it is true, readiness and display go only through the Criteo bridge.
     */
    private boolean criteoInterstitial = false;
    private String criteoCurrency;
    private MAdvertiseInfeedFrame infeedFrame;
    private InterstitialAd fbInterstitialAd;
    private String criteoPlacementId;
    /**
     * Format code written by each create* method and read by applyPreference: 1 banner, 2
     * interstitial, 3 infeed, 4 rewarded video, 5 native. A value outside 1 to 5, such as the
     * initial 0, falls to the interstitial branch.
     */
    private int adType;
    /**
     * Set to true by every *AdResponse callback. From then on, the ready, display and show methods
     * query the network ads held here instead of fallbackAdapter.
     */
    private boolean responseReceived = false;
    /**
     * Each bidder index stays -1 until readAdapterIndices finds a server entry with that adapter
     * name. If the name appears more than once, the last matching position is kept.
     */
    private int amazonIndex = -1;
    private int criteoIndex = -1;
    private int smartIndex = -1;
    private int fbIndex = -1;
    private SASRewardedVideoManager smartRewardedManager;
    private DTBAdResponse amazonResponse;
    /**
     * Each answered flag is set on success and on failure alike, and all four go to
     * BiddingUtils.countAvailableSources with the bidder objects.
     */
    private boolean amazonAnswered = false;
    private boolean criteoAnswered = false;
    private boolean smartAnswered = false;
    private boolean fbAnswered = false;
    /**
     * Raised by one for each bidder that is actually built. Criteo is counted only after its
     * reflective constructor returns, so a failed Criteo build leaves the count unchanged.
     */
    private int bidderCount = 0;
    /**
     * Criteo bid objects keyed by prefix + "_" + rawBid from loadCriteo. The load methods read
     * them with the response's hbKey, so that key must equal the stored one exactly.
     */
    private HashMap<String, Object> criteoBidObjects = new HashMap<String, Object>();
    /**
     * Smart bidding responses keyed by the trackId passed to loadSmart. Lookups trim the hbKey
     * from the response first, so surrounding whitespace in the key does not cause a miss.
     */
    private HashMap<String, Object> smartResponses = new HashMap<String, Object>();
    private MNGFrame bannerFrame;
    private boolean nativeBannerMode;
    private boolean interstitialFlag;
    private SASInterstitialManager smartInterstitial;
    private SmartBidder smartBidder;
    private AmazonBidder amazonBidder;
    private FacebookBidder fbBidder;
    /**
     * The MngPerfAdapter that sends the keyword request. It is also the readiness and display path
     * until responseReceived becomes true.
     */
    private SolteBexAdapter fallbackAdapter;
    private RewardedVideoAd fbRewardedAd;
    /**
     * Set by applyPreference just before the fallback request starts. It is read only to log
     * elapsed milliseconds in the response and fallback callbacks.
     */
    private long requestStartTime;
    private String fbBidId;
    private String fbPlacementId;
    private String fbBidUnit;
    private String criteoSlotKey;
    private String smartCpm;
    private String smartCurrency;
    /**
     * Instance of a bridge class loaded by name, so every call to it goes through reflection by
     * method name. It stays null when that class or the Criteo SDK class is absent, or when its
     * construction throws.
     */
    private Object criteoBridge;

    public BluestackBiddingAdapter(MNGServer mngServer, final Context context,
                               final Handler handler, int adFormat) {
        // The same server parameter map feeds the base class, the fallback adapter and the
        // publisher key.
        super(mngServer.getParameter(), context, handler, adFormat);
        MNGLogger.d(TAG, "Init Bluestack Bidding Adapter");
        this.context = context;
        // The adapter registers itself as the listener of MngPerfAdapter. This is how the
        // bannerAdResponse and related callbacks reach this class; its ads' clicks are this
        // adapter's clicks.
        this.fallbackAdapter = new MngPerfAdapter(mngServer.getParameter(), context, handler, adFormat, this);
        // Fallback clicks go through this adapter's onAdClicked, the same path the bidder ad
        // listeners below use.
        this.fallbackAdapter.setClickListener(this::onAdClicked);
        // Must be read before readAdapterIndices, because that call ends in setupBidders and
        // buildHbKey, which puts publisherKey into the track id.
        this.publisherKey = mngServer.getParameter().get("s");
        // Runs before readAdapterIndices so that hbEnabled and hbJsonArray are set before the
        // setup* methods test the flag and add stack entries.
        initHbFlag();
        readAdapterIndices(mngServer);

    }

    /**
     * Load the native ad object into the adapter.
     */
    private void loadCriteoNative(final MNGRequestAdResponse adResponse) {
        // With no Criteo bridge, the native request fails at once. Otherwise the listener reports
        // a load by notifying the response first and then the native listener path.
        if (criteoBridge != null) {
            CriteoNativeAdListener criteoListener = new CriteoNativeAdListener() {
                @Override
                public void nativeCriteoDidLoad(MNGNativeObject nativeObject) {
                    if (adResponse != null) {
                        adResponse.notifyAdLoaded();
                    }
                    nativeObjectDidLoad(nativeObject);
                }

                @Override
                public void nativeCriteoDidFail(Exception exception) {
                    nativeObjectDidFail(exception);
                }
            };
            try {
                // The builder is found by name with the parameter types (Object,
                // CriteoNativeAdListener). Its bid object is looked up with the response's hbKey;
                // a miss passes null to the bridge. Reflection failures are caught here and do not
                // call nativeObjectDidFail.
                Method builder = criteoBridge.getClass()
                        .getMethod("nativeAdBuildCriteo", Object.class, CriteoNativeAdListener.class);
                builder.invoke(criteoBridge, criteoBidObjects.get(adResponse.getHbResponse().getHbKey()), criteoListener);
            } catch (Exception e) {
            }
        } else {
            nativeObjectDidFail(new Exception("Native Did Fail"));
        }
    }

    private void setupSmartBidding(MNGServer mngServer, String trackId) {
        // The bidder is built only when the server list has a Smart entry and the SASBannerView
        // class can be loaded, so the app runs without that SDK.
        if (smartIndex > -1 && MNGUtils.isClass("com.smartadserver.android.library.ui.SASBannerView")) {
            MNGLogger.d(TAG, "Smart HB ON");
            bidderCount = bidderCount + 1;
            this.smartBidder = new SmartBidder(mngServer.getMngServers().get(smartIndex), context, this, trackId, hbEnabled);
        } else if (smartIndex > -1 && !MNGUtils.isClass("com.smartadserver.android.library.ui.SASBannerView") && hbEnabled) {
            MNGStackHB smartStack = new MNGStackHB("smartAdserverRtbHBinApp");
            smartStack.onStart(String.valueOf(mTimeOut));
            smartStack.onEnd("7");
            addHbStack(smartStack);
        }
    }

    private int getSmartHeight(SASAdElement adElement) {
        // Heights are tried in order: portrait, then landscape, then mPreferredHeightDP. For
        // example, portrait 0 and landscape 250 give 250; both 0 give the preferred height.
        // Callers treat the result as dp and convert it before building layout params.
        if (adElement.getPortraitHeight() != 0) {
            return adElement.getPortraitHeight();
        } else if (adElement.getLandscapeHeight() != 0) {
            return adElement.getLandscapeHeight();
        } else {
            return mPreferredHeightDP;
        }
    }

    private void loadSmartInterstitial(String currentRawBidAds, final MNGRequestAdResponse adResponse) {
        // The key is the response's hbKey, trimmed, and loadSmart stored responses under the
        // bidder's trackId, so the two must match. A missing bidder or entry reports
        // interstitialDidFail at once.
        if (smartBidder != null && null != smartResponses.get(currentRawBidAds.trim())) {
            // The manager is kept in smartInterstitial, which isInterstitialReady,
            // displayInterstitial and releaseSmartInterstitial all read.
            smartInterstitial = smartBidder.createInterstitial((SASBiddingAdResponse) smartResponses.get(currentRawBidAds.trim()));
            smartInterstitial.setInterstitialListener(new SASInterstitialManager.InterstitialListener() {
                @Override
                public void onInterstitialAdLoaded(SASInterstitialManager interstitialManager, SASAdElement adElement) {
                    MNGLogger.d(TAG, "Interstitial Did Load From Smart: " + adElement.getAdResponseString());
                    if (adResponse != null) {
                        adResponse.notifyAdLoaded();
                    }
                    interstitialDidLoad();
                }

                @Override
                public void onInterstitialAdFailedToLoad(SASInterstitialManager interstitialManager, Exception exception) {
                    // A failure to load and a failure to show both reach the same
                    // interstitialDidFail path, so callers cannot tell them apart.
                    interstitialDidFail(exception);
                }

                @Override
                public void onInterstitialAdFailedToShow(SASInterstitialManager interstitialManager, Exception exception) {
                    interstitialDidFail(exception);
                }

                @Override
                public void onInterstitialAdShown(SASInterstitialManager interstitialManager) {
                    interstitialDidShown();
                }

                @Override
                public void onInterstitialAdVideoEvent(SASInterstitialManager interstitialManager, int i) {
                }

                @Override
                public void onInterstitialAdDismissed(SASInterstitialManager interstitialManager) {
                    interstitialDisappear();
                }

                @Override
                public void onInterstitialAdClicked(SASInterstitialManager interstitialManager) {
                    onAdClicked();
                }
            });

        } else {
            interstitialDidFail(new Exception("Interstitial Did Fail"));
        }
    }

    private NativeAdListener createFacebookNativeListener(final NativeBannerAd nativeBannerAd, final NativeAd nativeAd, final MNGRequestAdResponse adResponse) {
        // loadFacebookNative passes exactly one of nativeBannerAd and nativeAd as non-null.
        // onAdLoaded uses that choice to pick the wrapper factory on fbBidder.
        NativeAdListener adListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                nativeObjectDidFail(new Exception(adError.getErrorMessage()));
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // getAdChoicePosition returns the value createNative copied from the preference,
                // when one was given. A null context fails the request even though the SDK
                // reported a load.
                if (nativeBannerAd != null && context != null) {
                    MNGNativeObject mngNative =
                            fbBidder.createNativeBannerAd(nativeBannerAd, getAdChoicePosition());
                    if (adResponse != null) {
                        adResponse.notifyAdLoaded();
                    }

                    nativeObjectDidLoad(mngNative);
                } else if (nativeAd != null && context != null) {
                    MNGNativeObject mngNative =
                            fbBidder.createNativeAd(nativeAd, getAdChoicePosition());
                    if (adResponse != null) {
                        adResponse.notifyAdLoaded();
                    }

                    nativeObjectDidLoad(mngNative);
                } else {
                    nativeObjectDidFail(new Exception("Native Did Fail"));
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                BluestackBiddingAdapter.this.onAdClicked();
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        return adListener;
    }

    private MNGInfeedListener createInfeedListener() {
        // Wraps the fallback adapter's infeed results: the perf stack is closed as load or fail
        // before the result goes to this adapter's own infeed callbacks.
        MNGInfeedListener listener = new MNGInfeedListener() {
            @Override
            public void infeedDidLoad(View view, int height) {
                endPerfOnLoad();
                BluestackBiddingAdapter.this.infeedDidLoad(view, height);
            }

            @Override
            public void infeedDidFail(Exception exception) {
                endPerfOnFail();
                BluestackBiddingAdapter.this.infeedDidFail(exception);
            }
        };
        return listener;
    }

    private MNGNativeListener createNativeListener() {
        // Same wrapping for native results: endPerfOnLoad or endPerfOnFail runs first, then the
        // matching method on the outer adapter.
        MNGNativeListener listener = new MNGNativeListener() {
            @Override
            public void nativeObjectDidLoad(MNGNativeObject nativeObject) {
                endPerfOnLoad();
                MNGLogger.d(TAG, "Native object Did Load From MngPerf: " + nativeObject);
                BluestackBiddingAdapter.this.nativeObjectDidLoad(nativeObject);
            }

            @Override
            public void nativeObjectDidFail(Exception exception) {
                endPerfOnFail();
                BluestackBiddingAdapter.this.nativeObjectDidFail(exception);
            }
        };
        return listener;
    }

    private void createCriteoInterstitial() {
        // Asks the Criteo bridge, through a no-argument method found by name, to start its
        // interstitial bid. The only caller, createAllInterstitials, checks criteoBridge for null
        // first.
        try {
            Method createAd = criteoBridge.getClass().getMethod("createInterstitial");
            createAd.invoke(criteoBridge);
        } catch (Exception e) {
        }
    }

    private void createCriteoInfeed() {
        // Starts the Criteo infeed bid through the bridge's no-argument createInfeed method.
        // createAllInfeeds checks the bridge for null first.
        try {
            Method createAd = criteoBridge.getClass().getMethod("createInfeed");
            createAd.invoke(criteoBridge);
        } catch (Exception e) {
        }
    }

    private void releaseFacebookBidder() {
        // After the banner is destroyed, fbBidder is set to null, so any later Facebook load goes
        // to the else branch that reports failure.
        if (fbBidder != null) {
            fbBidder.destroyBanner();
            fbBidder = null;
        }
    }

    private void releaseCriteo() {
        // The bridge's releaseMemory is invoked by name, and the reference is cleared even if that
        // invocation throws, so later Criteo loads fail through their null checks.
        if (criteoBridge != null) {
            try {
                Method disposeAd = criteoBridge.getClass().getMethod("releaseMemory");
                disposeAd.invoke(criteoBridge);
            } catch (Exception e) {
            }
            criteoBridge = null;
        }
    }

    private void createCriteoNative() {
        // Starts the Criteo native bid. createNative calls it only when criteoBridge is non-null.
        try {
            Method createAd = criteoBridge.getClass().getMethod("createNative");
            createAd.invoke(criteoBridge);
        } catch (Exception e) {
        }
    }

    private boolean isCriteoAdLoaded() {
        // Boolean.TRUE.equals yields false for a null or non-Boolean return value, and any
        // reflection exception also yields false, so readiness is never reported on a failed
        // query.
        try {
            Method createAd = criteoBridge.getClass().getMethod("isAdLoaded");
            return Boolean.TRUE.equals(createAd.invoke(criteoBridge));
        } catch (Exception e) {
            return false;
        }
    }

    private void createCriteoBanner() {
        // Starts the Criteo banner bid by reflection. createAllBanners checks the bridge first.
        try {
            Method createAd = criteoBridge.getClass().getMethod("createBanner");
            createAd.invoke(criteoBridge);
        } catch (Exception e) {
        }
    }

    private void loadSmartBanner(String currentRawBidAds, final MNGRequestAdResponse adResponse) {
        // Uses the same trimmed-hbKey lookup in smartResponses as the interstitial path. A missing
        // bidder or response is logged and reported as a banner failure without building a view.
        if (smartBidder != null && null != smartResponses.get(currentRawBidAds.trim())) {
            SASBannerView bannerView = smartBidder.createBannerView((SASBiddingAdResponse) smartResponses.get(currentRawBidAds.trim()));
            bannerView.setBannerListener(new SASBannerView.BannerListener() {
                @Override
                public void onBannerAdLoaded(SASBannerView bannerView, SASAdElement adElement) {
                    MNGLogger.d(TAG, "Banner Did Load From Smart: " + adElement.getAdResponseString());
                    // The height from getSmartHeight is in dp. It is converted to pixels for the
                    // view's layout params, while the dp value itself goes to bannerDidLoad.
                    int smartHeight = getSmartHeight(adElement);
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            (int) MNGUtils.convertDpToPixel(smartHeight, context));
                    bannerView.setLayoutParams(layoutParams);
                    adResponse.notifyAdLoaded();
                    bannerDidLoad(bannerView, smartHeight);
                }

                @Override
                public void onBannerAdFailedToLoad(SASBannerView bannerView, Exception exception) {
                    MNGLogger.d(TAG, "Banner Did Fail From Smart: " + exception.getMessage());
                    // Wrapping keeps the SDK's exception as the cause of the one passed on.
                    bannerDidFail(new Exception(exception));
                }

                @Override
                public void onBannerAdClosed(SASBannerView bannerView) {

                }

                @Override
                public void onBannerAdExpanded(SASBannerView bannerView) {

                }

                @Override
                public void onBannerAdCollapsed(SASBannerView bannerView) {

                }

                @Override
                public void onBannerAdResized(SASBannerView bannerView) {

                }

                @Override
                public void onBannerAdVideoEvent(SASBannerView bannerView, int i) {

                }

                @Override
                public void onBannerAdClicked(SASBannerView bannerView) {
                    onAdClicked();
                }
            });
        } else {
            MNGLogger.d(TAG, "Banner Did Fail From Smart");
            bannerDidFail(new Exception("Banner Did Fail"));
        }
    }

    private void loadSmartInfeed(String currentHbString, final MNGRequestAdResponse adResponse) {
        // Same trimmed-hbKey lookup as the Smart banner, but the results go to the infeed
        // callbacks.
        if (smartBidder != null && null != smartResponses.get(currentHbString.trim())) {
            SASBannerView bannerView = smartBidder.createBannerView((SASBiddingAdResponse) smartResponses.get(currentHbString.trim()));
            bannerView.setBannerListener(new SASBannerView.BannerListener() {
                @Override
                public void onBannerAdLoaded(SASBannerView bannerView, SASAdElement adElement) {
                    MNGLogger.d(TAG, "Infeed Did Load From Smart: " + adElement.getAdResponseString());
                    // As for the banner, the dp height sizes the view after conversion to pixels
                    // and is passed unconverted to infeedDidLoad.
                    int smartHeight = getSmartHeight(adElement);
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            (int) MNGUtils.convertDpToPixel(smartHeight, context));
                    bannerView.setLayoutParams(layoutParams);
                    if (adResponse != null) {
                        adResponse.notifyAdLoaded();
                    }
                    infeedDidLoad(bannerView, smartHeight);
                }

                @Override
                public void onBannerAdFailedToLoad(SASBannerView bannerView, Exception exception) {
                    infeedDidFail(new Exception(exception));
                }

                @Override
                public void onBannerAdClosed(SASBannerView bannerView) {

                }

                @Override
                public void onBannerAdExpanded(SASBannerView adBaseView) {

                }

                @Override
                public void onBannerAdCollapsed(SASBannerView adBaseView) {

                }

                @Override
                public void onBannerAdResized(SASBannerView bannerView) {

                }

                @Override
                public void onBannerAdVideoEvent(SASBannerView bannerView, int i) {

                }

                @Override
                public void onBannerAdClicked(SASBannerView bannerView) {
                    onAdClicked();
                }
            });

        } else {
            infeedDidFail(new Exception("Infeed Did Fail"));
        }
    }

    private void loadCriteoBanner(final MNGRequestAdResponse adResponse) {
        // The loaded Criteo view takes its height from bannerFrame, which createBanner stored, so
        // this path expects createBanner to have run on this instance.
        if (criteoBridge != null) {
            CriteoBannerListener criteoListener = new CriteoBannerListener() {
                @Override
                public void bannerCriteoDidLoad(View view) {
                    bannerDidLoad(view, bannerFrame.getHeight());
                    if (adResponse != null) {
                        adResponse.notifyAdLoaded();
                    }
                }

                @Override
                public void bannerCriteoDidFail(Exception exception) {
                    bannerDidFail(exception);
                }

                @Override
                public void bannerCriteoDidClicked() {
                    onAdClicked();
                }
            };
            try {
                // Unlike the native, infeed and interstitial builders, a failed reflective call
                // here is turned into bannerDidFail, so the banner request always gets an answer.
                Method builder = criteoBridge.getClass()
                        .getMethod("bannerBuildCriteo", Object.class, CriteoBannerListener.class);
                builder.invoke(criteoBridge, criteoBidObjects.get(adResponse.getHbResponse().getHbKey()), criteoListener);
            } catch (Exception e) {
                MNGLogger.d(TAG, "Exception");
                bannerDidFail(new Exception("Banner Did Fail"));
            }
        } else {
            MNGLogger.d(TAG, "BANNER_FAIL");
            bannerDidFail(new Exception("Banner Did Fail"));
        }
    }

    private void setupCriteo(MNGServer mngServer, String trackId) {
        // Criteo needs two classes: the Criteo SDK class and the bridge class that
        // createCriteoBidder loads by name. If either is missing, the else branch records the
        // stack entry when hbEnabled is true.
        if (criteoIndex > -1 && MNGUtils.isClass("com.criteo.publisher.Criteo") && MNGUtils.isClass("com.madvertise.mediation.criteo.BluestackCriteoInit")) {
            createCriteoBidder(mngServer, trackId);
        } else if (criteoIndex > -1 && (!MNGUtils.isClass("com.criteo.publisher.Criteo") || !MNGUtils.isClass("com.madvertise.mediation.criteo.BluestackCriteoInit")) && hbEnabled) {
            MNGStackHB criteoStack = new MNGStackHB("criteo");
            criteoStack.onStart(String.valueOf(mTimeOut));
            criteoStack.onEnd("7");
            addHbStack(criteoStack);
        }
    }

    private void createCriteoBidder(MNGServer mngServer, String trackId) {
        try {
            // Reset before the bridge is built so isInterstitialReady and displayInterstitial use
            // the Criteo path only after an interstitial response names criteo.
            criteoInterstitial = false;
            MNGLogger.d(TAG, "Criteo HB ON");
            Class<?> criteoBridgeClass = Class.forName("com.madvertise.mediation.criteo.BluestackBiddingHBCriteo");
            // The bridge constructor must take exactly (MNGServer, Context,
            // BluestackCriteoListener, String, boolean). It receives this adapter as its listener,
            // so its answers arrive in loadCriteo and failCriteo.
            Constructor<?> constructor = criteoBridgeClass.getConstructor(MNGServer.class, Context.class, BluestackCriteoListener.class, String.class, boolean.class);
            criteoBridge = constructor.newInstance(mngServer.getMngServers().get(criteoIndex), context, this, trackId, hbEnabled);
            // Counted only after newInstance returns. If lookup or construction throws,
            // criteoBridge stays null and bidderCount does not include Criteo.
            bidderCount = bidderCount + 1;

        } catch (Exception e) {
        }
    }

    private void setupAmazon(MNGServer mngServer, String trackId) {
        // Amazon is set up only when the server list names AmazonAPS and the DTBAdRequest class
        // can be loaded. The bidder gets this adapter as its listener and the shared trackId.
        if (amazonIndex > -1 && MNGUtils.isClass("com.amazon.device.ads.DTBAdRequest")) {
            MNGLogger.d(TAG, "Amazon HB ON");
            bidderCount = bidderCount + 1;
            amazonBidder = new AmazonBidder(mngServer.getMngServers().get(amazonIndex), context, this, trackId, hbEnabled);
        } else if (amazonIndex > -1 && !MNGUtils.isClass("com.amazon.device.ads.DTBAdRequest") && hbEnabled) {
            MNGStackHB amazonStack = new MNGStackHB("AmazonAPS");
            amazonStack.onStart(String.valueOf(mTimeOut));
            amazonStack.onEnd("7");
            addHbStack(amazonStack);
        }
    }

    private void setupFacebook(MNGServer mngServer, String trackId) {
        // Facebook bidding requires the AudienceNetworkAds class. The bidder reports to
        // loadAudienceNetwork or failAudienceNetwork.
        if (fbIndex > -1 && MNGUtils.isClass("com.facebook.ads.AudienceNetworkAds")) {
            MNGLogger.d(TAG, "Facebook HB ON");
            bidderCount = bidderCount + 1;
            fbBidder = new FacebookBidder(mngServer.getMngServers().get(fbIndex), context, this, trackId, hbEnabled);
        } else if (fbIndex > -1 && !MNGUtils.isClass("com.facebook.ads.AudienceNetworkAds") && hbEnabled) {
            MNGStackHB fbStack = new MNGStackHB("FBInAppBidding");
            fbStack.onStart(String.valueOf(mTimeOut));
            fbStack.onEnd("7");
            addHbStack(fbStack);
        }
    }

    private String buildHbKey() {
        // The device id stays empty when MNGUtilsCmp.getDecodeConsentStringTCFTrack returns true,
        // so the id is added only when that check returns false.
        String deviceId = "";
        boolean decodeConsentStringTCFTrack = MNGUtilsCmp.getDecodeConsentStringTCFTrack(context);
        if (!decodeConsentStringTCFTrack) {
            deviceId = MNGUtils.getAdvertisingId(context);
        }
        // The key joins current milliseconds, publisher key, device id and a random number with
        // "//" separators. The random part is in 0 to 99999: Math.random() = 0.123456 gives (int)
        // 12345.6 = 12345. An empty device id leaves two adjacent separators.
        return System.currentTimeMillis() + "//" + publisherKey + "//" + deviceId + "//" + ((int) (Math.random() * 100000));
    }

    private void initHbFlag() {
        LocalStorage pref = new LocalStorage(context);
        // The flag comes from local storage once per adapter; later changes to the stored value do
        // not reach this instance.
        hbEnabled = pref.isHbStackEnabled();
        hbJsonArray = new JSONArray();
    }

    private void readAdapterIndices(MNGServer mngServer) {
        // Every server entry is checked against all four adapter names, so one pass fills every
        // index. setupBidders runs afterwards with the final indices.
        for (int i = 0; i < mngServer.getMngServers().size(); i++) {
            if (mngServer.getMngServers().get(i).getAdapterName().equals("AmazonAPS")) {
                MNGLogger.d(TAG, "Amazon SDK OK");
                amazonIndex = i;
            }
            if (mngServer.getMngServers().get(i).getAdapterName().equals("criteo")) {
                MNGLogger.d(TAG, "Criteo SDK OK");
                criteoIndex = i;
            }
            if (mngServer.getMngServers().get(i).getAdapterName().equals("smartAdserverRtbHBinApp")) {
                MNGLogger.d(TAG, "Smart SDK OK");
                smartIndex = i;
            }
            if (mngServer.getMngServers().get(i).getAdapterName().equals("FBInAppBidding")) {
                MNGLogger.d(TAG, "Facebook SDK OK");
                fbIndex = i;
            }
        }
        setupBidders(mngServer);
    }

    private void setupBidders(MNGServer mngServer) {
        // One track id is built per adapter and shared by all four bidders. It comes back in their
        // answers and is the key under which Smart responses are stored.
        String trackId = buildHbKey();
        // The bidders are set up in the fixed order Amazon, Criteo, Smart, Facebook. Each setup
        // may raise bidderCount or add a missing-SDK stack entry.
        setupAmazon(mngServer, trackId);
        setupCriteo(mngServer, trackId);
        setupSmartBidding(mngServer, trackId);
        setupFacebook(mngServer, trackId);
    }

    private void addHbStack(MNGStackHB stackHb) {
        // Does nothing for a null stack or array, or when hbEnabled is false. So with the flag
        // off, hbJsonArray stays empty.
        if (stackHb != null && hbJsonArray != null && hbEnabled) {
            hbJsonArray.put(stackHb.getJson());
        }
    }

    /**
     * Runs after every bidder answer, whether a success or a failure. The keyword request is sent
     * only once the number of sources that have answered equals bidderCount. With no bidders
     * constructed, the count is 0 and no answer arrives: the create* call runs it itself.
     */
    private void checkBiddersReady(String trackId) {
        // trackId is null when a create* method calls this with no bidders built. Fields of
        // bidders that never answered are passed to getKeywords as null.
        int availableSOurces = BiddingUtils.countAvailableSources(criteoBridge, smartBidder, amazonBidder, fbBidder, criteoAnswered,
                smartAnswered, amazonAnswered, fbAnswered);
        // The request starts only on equality. With two bidders, the first answer leaves the
        // condition false and the second answer makes it true and sends the request once.
        if (availableSOurces == bidderCount) {
            applyKeywords(MNGUtils.getKeywords(amazonResponse, smartCpm, smartCurrency, criteoCurrency,
                    criteoSlotKey, trackId, criteoPlacementId, fbBidId, fbPlacementId, fbBidUnit));
        }
    }

    private void applyKeywords(String keys) {
        // A create* call given a null preference still yields a request, because an empty
        // MNGPreference is created here before keywords are appended.
        if (preference == null) {
            preference = new MNGPreference();
        }
        MNGPreference readyPreference = BiddingUtils.appendKeyword(preference, context, keys);
        MNGLogger.d(TAG, "Preference Ready");
        // The preference returned by appendKeyword, not the stored one, is the one passed to the
        // fallback request.
        applyPreference(readyPreference);
    }

    private void loadBanner(MNGPreference pref) {
        // The request type, listener and timer are set on the fallback adapter before
        // createBanner, so the fallback's results come back through createBannerListener.
        fallbackAdapter.setRequestType(SolteBexType.SolteBexTypeBanner);
        fallbackAdapter.setBannerListener(createBannerListener());
        fallbackAdapter.scheduleTimer(mTimeOut);
        // bannerFrame is the frame createBanner stored, so the fallback banner is built at the
        // size the caller asked for.
        fallbackAdapter.createBanner(bannerFrame, pref);
    }

    private void loadInterstitial(MNGPreference preference) {
        fallbackAdapter.setRequestType(SolteBexType.SolteBexTypeInterstitial);
        fallbackAdapter.setInterstitialListener(createInterstitialListener());
        fallbackAdapter.scheduleTimer(mTimeOut);
        // interstitialFlag, stored by createInterstitial, is passed through unchanged to the
        // fallback request.
        fallbackAdapter.createInterstitial(preference, interstitialFlag);
    }

    private void loadNative(MNGPreference pref) {
        fallbackAdapter.setRequestType(SolteBexType.SolteBexTypeNative);
        fallbackAdapter.setNativeListener(createNativeListener());
        fallbackAdapter.scheduleTimer(mTimeOut);
        // nativeBannerMode is passed so the fallback builds the same native form that the Facebook
        // path would load.
        fallbackAdapter.createNative(pref, nativeBannerMode);
    }

    private void loadInfeed(MNGPreference pref) {
        fallbackAdapter.setRequestType(SolteBexType.SolteBexTypeInfeed);
        fallbackAdapter.setInfeedListener(createInfeedListener());
        fallbackAdapter.scheduleTimer(mTimeOut);
        // infeedFrame is the frame given to createInfeed. The Criteo infeed path also reads its
        // height.
        fallbackAdapter.createInfeed(infeedFrame, pref);
    }

    private void loadRewardedVideo(MNGPreference pref) {
        fallbackAdapter.setRequestType(SolteBexType.SolteBexTypeVideo);
        fallbackAdapter.setRewardedVideoListener(createRewardedListener());
        fallbackAdapter.scheduleTimer(mTimeOut);
        // The rewarded-video fallback takes only the preference; no frame or flag applies to this
        // format.
        fallbackAdapter.createRewardedVideo(pref);
    }

    private MNGInterstitialListener createInterstitialListener() {
        MNGInterstitialListener interstitialListener = new MNGInterstitialListener() {
            @Override
            public void interstitialDidLoad() {
                // Closes the perf entry as a load before the result is forwarded. The log line
                // shows milliseconds since applyPreference started the request.
                endPerfOnLoad();
                MNGLogger.d(TAG, "Interstitial Did Load From MNGPerf - End Task In " + (System.currentTimeMillis() - requestStartTime));
                BluestackBiddingAdapter.this.interstitialDidLoad();
            }

            @Override
            public void interstitialDidFail(Exception exception) {
                endPerfOnFail();
                MNGLogger.d(TAG, "Interstitial Did Fail From MNGPerf - End Task In " + (System.currentTimeMillis() - requestStartTime));
                BluestackBiddingAdapter.this.interstitialDidFail(exception);
            }

            // Shown and dismissed events are forwarded without touching the perf entry, which only
            // records the load outcome.
            @Override
            public void interstitialDidShown() {
                BluestackBiddingAdapter.this.interstitialDidShown();
            }

            @Override
            public void interstitialDisappear() {
                BluestackBiddingAdapter.this.interstitialDisappear();
            }
        };
        return interstitialListener;
    }

    private MAdvertiseRewardedVideoListener createRewardedListener() {
        MAdvertiseRewardedVideoListener rewardedVideoListener = new MAdvertiseRewardedVideoListener() {

            @Override
            public void onUserRewardEarned(MAdvertiseVideoReward reward) {
                // Rewards from the fallback are passed on as given. Only load and error close the
                // perf entry.
                rewardedVideoEarned(reward);
            }

            @Override
            public void onRewardedVideoLoaded() {
                endPerfOnLoad();
                rewardedVideoLoaded();
            }

            @Override
            public void onRewardedVideoError(Exception exception) {
                endPerfOnFail();
                rewardedVideoError(exception);
            }

            @Override
            public void onRewardedVideoAppeared() {
                rewardedVideoAppeared();
            }

            @Override
            public void onRewardedVideoClicked() {
                rewardedVideoClicked();
            }

            @Override
            public void onRewardedVideoClosed() {
                rewardedVideoClosed();
            }
        };
        return rewardedVideoListener;
    }

    private MNGBannerListener createBannerListener() {
        MNGBannerListener bannerListener = new MNGBannerListener() {
            @Override
            public void bannerDidLoad(View view, int height) {
                // Same pattern as the interstitial wrapper: close the perf entry, log the elapsed
                // time, then forward to the outer adapter. bannerResize is not forwarded.
                endPerfOnLoad();
                MNGLogger.d(TAG, "Banner Did Load From MNGPerf - End Task In " + (System.currentTimeMillis() - requestStartTime));
                BluestackBiddingAdapter.this.bannerDidLoad(view, height);
            }

            @Override
            public void bannerDidFail(Exception exception) {
                endPerfOnFail();
                MNGLogger.d(TAG, "Banner Did Fail From MNGPerf - End Task In " + (System.currentTimeMillis() - requestStartTime));
                BluestackBiddingAdapter.this.bannerDidFail(exception);
            }

            @Override
            public void bannerResize(MNGFrame newSize) {

            }
        };
        return bannerListener;
    }

    private RewardedVideoAdListener createFacebookRewardedListener(final MNGRequestAdResponse adResponse) {
        RewardedVideoAdListener fbListener = new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                rewardedVideoError(new Exception(adError.getErrorMessage()));
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (adResponse != null) {
                    adResponse.notifyAdLoaded();
                }
                rewardedVideoLoaded();
            }

            @Override
            public void onAdClicked(Ad ad) {
                rewardedVideoClicked();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                rewardedVideoAppeared();
            }

            @Override
            public void onRewardedVideoCompleted() {
                // Completion is reported as earned with a null reward, because this SDK callback
                // carries no currency or amount.
                rewardedVideoEarned(null);
            }

            @Override
            public void onRewardedVideoClosed() {
                rewardedVideoClosed();
            }
        };
        return fbListener;
    }

    private AdListener createFacebookBannerListener(final MNGRequestAdResponse adResponse) {
        AdListener fbListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                MNGLogger.d(TAG, "Banner Did Fail From FB: " + adError.getErrorMessage());
                bannerDidFail(new Exception(adError.toString()));
            }

            @Override
            public void onAdLoaded(Ad ad) {
                MNGLogger.d(TAG, "Banner Did Load From FB: " + ad);
                // The banner view and height come from fbBidder, which loadFacebookBanner prepared
                // for bannerFrame before loading.
                adResponse.notifyAdLoaded();
                bannerDidLoad(fbBidder.getAdView(), fbBidder.getBannerHeight());
            }

            @Override
            public void onAdClicked(Ad ad) {
                BluestackBiddingAdapter.this.onAdClicked();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        return fbListener;
    }

    private InterstitialAdListener createFacebookInterstitialListener(final MNGRequestAdResponse adResponse) {
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                MNGLogger.d(TAG, "interstitial Did Fail From FB: " + adError.getErrorMessage());
                interstitialDidFail(new Exception(adError.toString()));
            }

            @Override
            public void onAdLoaded(Ad ad) {
                MNGLogger.d(TAG, "interstitial Did Load From FB: " + ad);
                // Here the listener is told of the load before the response is notified; the Smart
                // and Criteo paths notify the response first.
                interstitialDidLoad();
                if (adResponse != null) {
                    adResponse.notifyAdLoaded();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                BluestackBiddingAdapter.this.onAdClicked();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                interstitialDidShown();
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                interstitialDisappear();
            }
        };

        return interstitialAdListener;
    }

    @Override
    protected void setDebugMode(boolean debugMode) {
        // Only the Amazon and Smart bidders take a logging flag; the Criteo bridge and the
        // Facebook bidder are not changed here.
        super.setDebugMode(debugMode);
        if (amazonBidder != null) {
            amazonBidder.setLogging(debugMode);
        }
        if (smartBidder != null) {
            smartBidder.setLogging(debugMode);
        }
    }

    /**
     * Before any mediation response, readiness is delegated to fallbackAdapter. After one, Criteo,
     * Facebook and Smart count as ready only once their own ad reports loaded or showable.
     */
    @Override
    public boolean isInterstitialReady() {
        if (responseReceived) {
            // A Criteo interstitial decides alone. If criteoInterstitial is true and the bridge
            // reports not loaded, the result is false even when a Facebook or Smart ad exists.
            if (criteoInterstitial) {
                return this.isCriteoAdLoaded();
            }
            if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded()) {
                return true;
            }
            if (smartInterstitial != null && smartInterstitial.isShowable()) {
                return true;
            } else {
                return false;
            }
        } else {
            return fallbackAdapter.isInterstitialReady();
        }
    }

    @Override
    public boolean displayInterstitial() {
        // Display is attempted only when the readiness check above passes, so an ad that is not
        // ready returns false without being shown.
        if (isInterstitialReady()) {
            if (responseReceived) {
                // After a response, the display order is Criteo, then Smart, then Facebook. The
                // first one present is shown and true is returned.
                if (criteoInterstitial) {
                    showCriteoInterstitial();
                    return true;
                }
                if (smartInterstitial != null) {
                    smartInterstitial.show();
                    return true;
                }
                if (fbInterstitialAd != null) {
                    fbInterstitialAd.show();
                    return true;
                }
                return false;
            } else {
                if (fallbackAdapter != null) {
                    return fallbackAdapter.displayInterstitial();
                }
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public boolean isRewardedVideoReady() {
        // Rewarded readiness after a response is true when the Facebook ad has loaded or the Smart
        // manager holds a video; Criteo has no rewarded path here.
        if (responseReceived) {
            if (fbRewardedAd != null && fbRewardedAd.isAdLoaded()) {
                return true;
            }
            if (smartRewardedManager != null && smartRewardedManager.hasRewardedVideo()) {
                return true;
            } else {
                return false;
            }
        } else {
            return fallbackAdapter.isRewardedVideoReady();
        }
    }

    @Override
    public boolean showRewardedVideo() {
        if (isRewardedVideoReady()) {
            if (responseReceived) {
                // Smart is shown before Facebook when both exist. Readiness was already checked,
                // so the manager is expected to hold a video.
                if (smartRewardedManager != null) {
                    smartRewardedManager.showRewardedVideo();
                    return true;
                }
                if (fbRewardedAd != null) {
                    fbRewardedAd.show();
                    return true;
                }
                return false;
            } else {
                if (fallbackAdapter != null) {
                    return fallbackAdapter.showRewardedVideo();
                }
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public boolean createRewardedVideo(MNGPreference preference) {
        // adType 4 selects loadRewardedVideo once all bidders have answered. Only the Smart and
        // Facebook bidders are started for this format.
        adType = 4;
        this.preference = preference;
        // The base timer starts before the bidders are asked, so it also covers the bidding wait
        // and the fallback request.
        scheduleTimer(mTimeOut);
        if (smartBidder != null) {
            MNGLogger.d(TAG, "Smart - Create Rewarded Video");
            smartBidder.loadRewardedVideo(preference);
        }
        if (fbBidder != null) {
            MNGLogger.d(TAG, "Facebook -  Create Rewarded Video");
            // The Facebook bidder is finished rather than loaded; its answer reaches
            // loadAudienceNetwork or failAudienceNetwork.
            fbBidder.finishRewardedRequest();
        }
        // The null trackId here means the keywords are built without a track id.
        if (bidderCount == 0) {
            checkBiddersReady(null);
        }
        return true;
    }

    @Override
    public boolean createBanner(MNGFrame frame, MNGPreference preference) {
        MNGLogger.d(TAG, "Create Banner");
        adType = 1;
        this.preference = preference;
        // The frame is stored before the bidders start because the Criteo banner and Facebook
        // banner paths read bannerFrame when their ad loads.
        this.bannerFrame = frame;
        scheduleTimer(mTimeOut);
        // All four bidders are asked for a banner bid. Each answer ends in checkBiddersReady.
        createAllBanners(preference);
        if (bidderCount == 0) {
            checkBiddersReady(null);
        }
        return true;
    }

    private void createAllBanners(MNGPreference preference) {
        if (criteoBridge != null) {
            MNGLogger.d(TAG, "Criteo - Create Banner");
            createCriteoBanner();
        }
        if (smartBidder != null) {
            MNGLogger.d(TAG, "Smart - Create Banner");
            smartBidder.loadBanner(preference);
        }
        if (amazonBidder != null) {
            MNGLogger.d(TAG, "Amazon - Create Banner");
            amazonBidder.loadBanner(preference);
        }
        if (fbBidder != null) {
            MNGLogger.d(TAG, "Facebook - Create Banner");
            fbBidder.finishBannerRequest();
        }
    }

    @Override
    public boolean createInterstitial(MNGPreference preference, boolean interstitialFlag) {
        MNGLogger.d(TAG, "Create Interstitial");
        this.preference = preference;
        // The flag is kept for loadInterstitial, which passes it to the fallback adapter once
        // bidding finishes.
        this.interstitialFlag = interstitialFlag;
        adType = 2;
        scheduleTimer(mTimeOut);
        // Every built bidder is started for the interstitial, in the order Criteo, Smart, Amazon,
        // Facebook.
        createAllInterstitials(preference);
        if (bidderCount == 0) {
            checkBiddersReady(null);
        }
        return true;
    }

    private void createAllInterstitials(MNGPreference preference) {
        if (criteoBridge != null) {
            MNGLogger.d(TAG, "Criteo - Create Interstitial");
            createCriteoInterstitial();
        }
        if (smartBidder != null) {
            MNGLogger.d(TAG, "Smart - Create Interstitial");
            smartBidder.loadInterstitial(preference);
        }
        if (amazonBidder != null) {
            MNGLogger.d(TAG, "Amazon - Create Interstitial");
            amazonBidder.loadInterstitial(preference);
        }
        if (fbBidder != null) {
            MNGLogger.d(TAG, "Facebook - Create Interstitial");
            fbBidder.finishInterstitialRequest();
        }
    }

    @Override
    public boolean createInfeed(MAdvertiseInfeedFrame frame, MNGPreference preference) {
        this.preference = preference;
        adType = 3;
        // infeedFrame must be set here because loadCriteoInfeed reads its height when the Criteo
        // view loads.
        infeedFrame = frame;
        scheduleTimer(mTimeOut);
        createAllInfeeds(preference);
        if (bidderCount == 0) {
            checkBiddersReady(null);
        }
        return true;
    }

    private void createAllInfeeds(MNGPreference preference) {
        // Only Smart and Criteo take part in infeed bidding. infeedAdResponse has a branch for
        // each of them and no other.
        if (smartBidder != null) {
            MNGLogger.d(TAG, "Smart - Create Infeed");
            smartBidder.loadInfeed(preference);
        }
        if (criteoBridge != null) {
            MNGLogger.d(TAG, "Criteo - Create Infeed");
            createCriteoInfeed();
        }
    }

    @Override
    public boolean createNative(MNGPreference preference, boolean isForBannerView) {
        adType = 5;
        // nativeBannerMode decides both the fallback native form and whether loadFacebookNative
        // builds a NativeBannerAd or a NativeAd.
        nativeBannerMode = isForBannerView;
        this.preference = preference;
        scheduleTimer(mTimeOut);
        if (fbBidder != null) {
            MNGLogger.d(TAG, "Facebook -  Create Native Ad");
            // The ad-choice position is copied before the Facebook request so that
            // createFacebookNativeListener can pass it to the wrapper when the ad loads.
            if(preference != null) {
                setAdChoicePosition(preference.getAdChoicePosition());
            }
            fbBidder.finishNativeRequest();
        }
        if (criteoBridge != null) {
            MNGLogger.d(TAG, "Criteo - Create Native Ad");
            createCriteoNative();
        }
        if (bidderCount == 0) {
            checkBiddersReady(null);
        }
        return true;
    }

    private void applyPreference(MNGPreference pref) {
        // The start time and perf entry are set before the dispatch, so the elapsed time and perf
        // timing cover the fallback request only, not the bidding.
        requestStartTime = System.currentTimeMillis();
        startPerfTimer();
        switch (adType) {

            case 1:
                loadBanner(pref);
                break;
            // The default label shares the interstitial case, so adType 0 or any code other than
            // 1, 3, 4 or 5 loads an interstitial.
            case 2:
            default:
                loadInterstitial(pref);
                break;
            case 3:
                loadInfeed(pref);
                break;
            case 4:
                loadRewardedVideo(pref);
                break;
            case 5:
                loadNative(pref);
                break;
        }
    }

    private void startPerfTimer() {
        // A new MNGStackHB named mngperf is created per request and started with mTimeOut; with
        // hbEnabled false, perfStack is not created.
        if (hbEnabled) {
            MNGLogger.d(TAG, "MNGPerf - Start");
            perfStack = new MNGStackHB("mngperf");
            perfStack.onStart(String.valueOf(mTimeOut));
        }
    }

    private void endPerfOnFail() {
        // Ends the perf entry with code "2" and appends it. The fallback listeners call this on
        // failure.
        if (hbEnabled) {
            perfStack.onEnd("2");
            addHbStack(perfStack);
        }
    }

    private void endPerfOnLoad() {
        // Ends the perf entry with code "1" and appends it. Both the *AdResponse callbacks and the
        // fallback listeners' load callbacks call this.
        if (hbEnabled) {
            perfStack.onEnd("1");
            addHbStack(perfStack);
        }
    }

    private void showCriteoInterstitial() {
        try {

            // displayInterstitial calls this only when criteoInterstitial is true, which
            // interstitialAdResponse sets only after the bridge exists.
            Method createAd = criteoBridge.getClass().getMethod("show");
            createAd.invoke(criteoBridge);
        } catch (Exception e) {
        }
    }

    private void loadCriteoInfeed(final MNGRequestAdResponse adResponse) {
        // With no bridge, the infeed fails at once. Otherwise the Criteo banner listener type is
        // reused, with its results sent to the infeed callbacks.
        if (criteoBridge != null) {
            CriteoBannerListener criteoListener = new CriteoBannerListener() {
                @Override
                public void bannerCriteoDidLoad(View view) {
                    // Like the Criteo banner, this uses the stored frame's height, here the
                    // infeedFrame set by createInfeed.
                    infeedDidLoad(view, infeedFrame.getHeight());
                    if (adResponse != null) {
                        adResponse.notifyAdLoaded();
                    }
                }

                @Override
                public void bannerCriteoDidFail(Exception exception) {
                    infeedDidFail(exception);
                }

                @Override
                public void bannerCriteoDidClicked() {
                    onAdClicked();
                }
            };
            try {

                // The bridge's infeedBuildCriteo takes the bid object stored under the response's
                // hbKey and the listener above.
                Method infeedBuilder = criteoBridge.getClass()
                        .getMethod("infeedBuildCriteo", Object.class, CriteoBannerListener.class);
                infeedBuilder.invoke(criteoBridge, criteoBidObjects.get(adResponse.getHbResponse().getHbKey()), criteoListener);
            } catch (Exception e) {
            }
        } else {
            infeedDidFail(new Exception("Infeed Did Fail"));
        }
    }

    private void loadCriteoInterstitial(final MNGRequestAdResponse adResponse) {
        // Criteo interstitial events are mapped one to one onto this adapter's interstitial
        // events, including show, dismiss and click.
        if (criteoBridge != null) {
            CriteoInterstitialListener criteoListener = new CriteoInterstitialListener() {

                @Override
                public void interstitialCriteoDidLoad() {
                    if (adResponse != null) {
                        adResponse.notifyAdLoaded();
                    }
                    interstitialDidLoad();
                }

                @Override
                public void interstitialCriteoDidFail(Exception exception) {
                    interstitialDidFail(exception);
                }

                @Override
                public void interstitialCriteoShown() {
                    interstitialDidShown();
                }

                @Override
                public void interstitialCriteoDisappear() {
                    interstitialDisappear();
                }

                @Override
                public void interstitialCriteoClicked() {
                    onAdClicked();
                }
            };
            try {

                // The bid object is looked up with the response's hbKey and passed to
                // interstitialBuildCriteo with the listener.
                Method bannerBuilder = criteoBridge.getClass()
                        .getMethod("interstitialBuildCriteo", Object.class, CriteoInterstitialListener.class);
                bannerBuilder.invoke(criteoBridge, criteoBidObjects.get(adResponse.getHbResponse().getHbKey()), criteoListener);
            } catch (Exception e) {
            }
        } else {
            interstitialDidFail(new Exception("Interstitial Did Fail"));
        }
    }

    private void loadFacebookInterstitial(final String bidId, final MNGRequestAdResponse adResponse) {
        // A new interstitial is created per response and kept in fbInterstitialAd, where the ready
        // and display methods find it. A null bidder or null ad reports failure.
        if (fbBidder != null) {
            fbInterstitialAd = fbBidder.newInterstitialAd();
            if (fbInterstitialAd != null) {
                // The bid id is the response's bid payload. It is passed to the load config with
                // the listener.
                fbInterstitialAd.loadAd(fbInterstitialAd.buildLoadAdConfig()
                        .withAdListener(createFacebookInterstitialListener(adResponse))
                        .withBid(bidId).build());
            } else {
                interstitialDidFail(new Exception("Interstitial Did Fail"));
            }
        } else {
            interstitialDidFail(new Exception("Interstitial Did Fail"));
        }
    }

    private void loadFacebookBanner(final String bidId, final MNGRequestAdResponse adResponse) {
        if (fbBidder != null) {
            // fbBidder prepares its banner view for bannerFrame first; a null view afterwards is
            // reported as a banner failure.
            fbBidder.loadBannerView(bannerFrame);
            if (fbBidder.getAdView() != null) {
                fbBidder.getAdView().loadAd(fbBidder.getAdView().buildLoadAdConfig().withAdListener(createFacebookBannerListener(adResponse)).withBid(bidId).build());
            } else {
                MNGLogger.d(TAG, "Banner Did Fail From FB");
                bannerDidFail(new Exception("Banner Did Fail"));
            }
        } else {
            MNGLogger.d(TAG, "Banner Did Fail From FB");
            bannerDidFail(new Exception("Banner Did Fail"));
        }
    }

    private void loadFacebookRewarded(final String bidId, final MNGRequestAdResponse adresponse) {
        if (fbBidder != null) {
            // The rewarded ad is kept in fbRewardedAd for isRewardedVideoReady and
            // showRewardedVideo. A null bidder or ad reports a rewarded error.
            fbRewardedAd = fbBidder.newRewardedVideoAd();
            if (fbRewardedAd != null) {
                fbRewardedAd.loadAd(fbRewardedAd.buildLoadAdConfig()
                        .withAdListener(createFacebookRewardedListener(adresponse)).withBid(bidId)
                        .build());
            } else {
                rewardedVideoError(new Exception("Rewarded Video Did Fail"));
            }
        } else {
            rewardedVideoError(new Exception("Rewarded Video Did Fail"));
        }
    }

    private void loadFacebookNative(final String bidId, final MNGRequestAdResponse adResponse) {
        if (fbBidder != null) {
            NativeAdBase fbNative;
            // nativeBannerMode picks the factory, and the cast in each branch matches the type
            // that factory returns, so the listener receives it through the matching parameter.
            if (nativeBannerMode) {
                fbNative = fbBidder.newNativeBannerAd();
                if (fbNative != null) {
                    fbNative.loadAd(fbNative.buildLoadAdConfig()
                                    .withAdListener(createFacebookNativeListener((NativeBannerAd) fbNative, null, adResponse))
                                    .withBid(bidId)
                                    .build());
                } else {
                    MNGLogger.d(TAG, "Native Did Fail From FB");
                    nativeObjectDidFail(new Exception("Native Did Fail"));
                }
            } else {
                fbNative = fbBidder.newNativeAd();
                if (fbNative != null) {
                    fbNative.loadAd(fbNative.buildLoadAdConfig()
                                    .withAdListener(createFacebookNativeListener(null, (NativeAd) fbNative, adResponse))
                                    .withBid(bidId)
                                    .build());
                } else {
                    MNGLogger.d(TAG, "Native Did Fail From FB");
                    nativeObjectDidFail(new Exception("Native Did Fail"));
                }
            }
        } else {
            MNGLogger.d(TAG, "Native Did Fail From FB");
            nativeObjectDidFail(new Exception("Native Did Fail"));
        }
    }

    private void loadSmartRewarded(final String currentBidAds, final MNGRequestAdResponse adResponse) {
        // Same trimmed-key lookup in smartResponses as the other Smart loads. The manager is kept
        // for the rewarded ready and show methods.
        if (smartBidder != null && null != smartResponses.get(currentBidAds.trim())) {

            smartRewardedManager = smartBidder.createRewardedVideo((SASBiddingAdResponse) smartResponses.get(currentBidAds.trim()));
            smartRewardedManager.setRewardedVideoListener(new SASRewardedVideoManager.RewardedVideoListener() {
                @Override
                public void onRewardedVideoAdLoaded(SASRewardedVideoManager rewardedVideoManager, @NonNull SASAdElement adElement) {
                    MNGLogger.d(TAG, "Rewarded video Did Load From Smart: " + adElement.getAdResponseString());
                    if (adResponse != null) {
                        adResponse.notifyAdLoaded();
                    }
                    rewardedVideoLoaded();
                }

                @Override
                public void onRewardedVideoAdFailedToLoad(SASRewardedVideoManager rewardedVideoManager, Exception exception) {
                    // Failures to load and to show both reach rewardedVideoError.
                    rewardedVideoError(exception);
                }

                @Override
                public void onRewardedVideoAdFailedToShow(SASRewardedVideoManager rewardedVideoManager, Exception exception) {
                    rewardedVideoError(exception);
                }

                @Override
                public void onRewardedVideoAdShown(SASRewardedVideoManager rewardedVideoManager) {
                    rewardedVideoAppeared();
                }

                @Override
                public void onRewardedVideoEvent(SASRewardedVideoManager rewardedVideoManager, int i) {

                }

                @Override
                public void onRewardedVideoAdClosed(SASRewardedVideoManager rewardedVideoManager) {
                    rewardedVideoClosed();
                }

                @Override
                public void onRewardedVideoEndCardDisplayed(SASRewardedVideoManager rewardedVideoManager, ViewGroup endCardView) {

                }

                @Override
                public void onRewardReceived(SASRewardedVideoManager rewardedVideoManager, SASReward reward) {
                    // The Smart reward's currency and amount are copied into the adapter's own
                    // reward type before rewardedVideoEarned is called.
                    MAdvertiseVideoReward value = new MAdvertiseVideoReward(reward.getCurrency(), reward.getAmount());
                    rewardedVideoEarned(value);
                }

                @Override
                public void onRewardedVideoAdClicked(SASRewardedVideoManager rewardedVideoManager) {
                    onAdClicked();
                }
            });
        } else {
            rewardedVideoError(new Exception("Rewarded Video Did Fail"));
        }
    }

    @Override
    public void loadAmazon(DTBAdResponse response, String trackId, MNGStackHB stackHb) {
        // The Amazon response is kept only for the keywords built in checkBiddersReady. No
        // *AdResponse callback has an Amazon branch, so Amazon never loads an ad here.
        MNGLogger.d(TAG, "Amazon Response OK");
        amazonAnswered = true;
        this.amazonResponse = response;
        addHbStack(stackHb);
        checkBiddersReady(trackId);

    }

    @Override
    public void failAmazon(com.amazon.device.ads.AdError adError, String trackId, MNGStackHB stackHb) {
        // A failed Amazon bid still counts as an answer, so the keyword request is not held back
        // by it.
        addHbStack(stackHb);
        MNGLogger.d(TAG, "Amazon NO Response ");
        amazonAnswered = true;
        checkBiddersReady(trackId);
    }

    @Override
    public void loadSmart(SASBiddingAdResponse response, String trackId, MNGStackHB stackHb) {
        MNGLogger.d(TAG, "Smart Response OK");
        smartAnswered = true;
        // CPM and currency go into the keywords, and the whole response is stored under trackId so
        // that a later Smart-routed response can load it.
        this.smartCpm = String.valueOf(response.getBiddingAdPrice().getCpm());
        this.smartCurrency = response.getBiddingAdPrice().getCurrency();
        smartResponses.put(trackId, response);
        addHbStack(stackHb);
        checkBiddersReady(trackId);
    }

    @Override
    public void failSmart(String trackId, MNGStackHB stackHb) {
        // Marks Smart as answered without storing anything, so the keywords get null Smart price
        // fields.
        MNGLogger.d(TAG, "Smart NO Response ");
        smartAnswered = true;
        addHbStack(stackHb);
        checkBiddersReady(trackId);
    }

    @Override
    public void loadCriteo(String trackId, String placementId, MNGStackHB stackHb, String
            rawBid, String currency, String prefix, Object criteoBidObject) {
        MNGLogger.d(TAG, "Criteo Response OK");
        criteoAnswered = true;
        this.criteoCurrency = currency;
        this.criteoPlacementId = placementId;
        // The key joins prefix and raw bid with an underscore: prefix "p" with rawBid "1.20" gives
        // "p_1.20". It is stored as criteoSlotKey for the keywords and as the map key for the bid
        // object.
        String currentKey = prefix + "_" + rawBid;
        this.criteoSlotKey = currentKey;
        criteoBidObjects.put(currentKey, criteoBidObject);
        addHbStack(stackHb);
        checkBiddersReady(trackId);
    }

    @Override
    public void failCriteo(String trackId, String rawBid, String currency, MNGStackHB stackHb) {
        // A failed Criteo bid still counts as an answer. Its rawBid argument is stored as the
        // placement id for the keywords, along with the currency.
        MNGLogger.d(TAG, "Criteo NO Response ");
        addHbStack(stackHb);
        criteoAnswered = true;
        this.criteoPlacementId = rawBid;
        this.criteoCurrency = currency;
        checkBiddersReady(trackId);
    }

    @Override
    public void loadAudienceNetwork(String rawBid, String trackId, MNGStackHB stackHb, String zoneId, String currency) {
        MNGLogger.d(TAG, "Facebook Response OK");
        fbAnswered = true;
        // The raw bid is kept as the Facebook bid id for the keywords; the load later uses the bid
        // payload from the response, not this field.
        fbBidId = rawBid;
        fbPlacementId = zoneId;
        fbBidUnit = currency;
        addHbStack(stackHb);
        checkBiddersReady(trackId);
    }

    @Override
    public void failAudienceNetwork(String trackId, MNGStackHB stackHb) {
        // Facebook counts as answered even on failure, so its keyword fields keep whatever they
        // held before.
        MNGLogger.d(TAG, "Facebook NO Response ");
        fbAnswered = true;
        addHbStack(stackHb);
        checkBiddersReady(trackId);
    }

    @Override
    public void bannerAdResponse(MNGRequestAdResponse response) {
        // The perf entry is closed as a load and responseReceived is set before routing, even when
        // the response carries no bid response.
        endPerfOnLoad();
        responseReceived = true;
        // With no bid response, no network load is started here. Otherwise criteo and
        // FBInAppBidding get their own branches and any other network name goes to Smart.
        if (response.getHbResponse() != null) {
            if (response.getHbResponse().getNetworkName().equals("criteo")) {
                MNGLogger.d(TAG, "Banner Response From MNGPerf To Criteo - End Task In " + (System.currentTimeMillis() - requestStartTime));
                MNGLogger.d(TAG, "Banner Response From MNGPerf To Criteo: " + response);
                loadCriteoBanner(response);
            } else if (response.getHbResponse().getNetworkName().equals("FBInAppBidding")) {
                MNGLogger.d(TAG, "Banner Response From MNGPerf To FB - End Task In " + (System.currentTimeMillis() - requestStartTime));
                MNGLogger.d(TAG, "Banner Response From MNGPerf To FB: " + response);
                loadFacebookBanner(response.getHbResponse().getBidPayload(), response);
            } else {
                MNGLogger.d(TAG, "Banner Response From MNGPerf To Smart - End Task In " + (System.currentTimeMillis() - requestStartTime));
                MNGLogger.d(TAG, "Banner Response From MNGPerf To Smart: " + response);
                loadSmartBanner(response.getHbResponse().getHbKey(), response);
            }
        }
    }

    @Override
    public void infeedAdResponse(MNGRequestAdResponse response) {
        // Infeed routing has two branches: criteo, and every other name goes to Smart with the
        // response's hbKey.
        endPerfOnLoad();
        responseReceived = true;
        if (response.getHbResponse() != null) {
            if (response.getHbResponse().getNetworkName().equals("criteo")) {
                MNGLogger.d(TAG, "infeed Response From MNGPerf To Criteo - End Task In " + (System.currentTimeMillis() - requestStartTime));
                MNGLogger.d(TAG, "infeed Response From MNGPerf To Criteo: " + response);
                loadCriteoInfeed(response);
            } else {
                MNGLogger.d(TAG, "infeed Response From MNGPerf To Smart - End Task In " + (System.currentTimeMillis() - requestStartTime));
                MNGLogger.d(TAG, "infeed Response From MNGPerf To Smart: " + response);
                loadSmartInfeed(response.getHbResponse().getHbKey(), response);
            }
        }
    }

    @Override
    public void interstitialAdResponse(MNGRequestAdResponse response) {
        endPerfOnLoad();
        responseReceived = true;
        if (response.getHbResponse() != null) {
            // criteoInterstitial is set before the load so that readiness and display go through
            // the Criteo bridge for this response.
            if (response.getHbResponse().getNetworkName().equals("criteo")) {
                criteoInterstitial = true;
                MNGLogger.d(TAG, "interstitial Response From MNGPerf To Criteo - End Task In " + (System.currentTimeMillis() - requestStartTime));
                MNGLogger.d(TAG, "interstitial Response From MNGPerf To Criteo: " + response);
                loadCriteoInterstitial(response);
            } else if (response.getHbResponse().getNetworkName().equals("FBInAppBidding")) {
                MNGLogger.d(TAG, "interstitial Response From MNGPerf To FB - End Task In " + (System.currentTimeMillis() - requestStartTime));
                MNGLogger.d(TAG, "interstitial Response From MNGPerf To FB: " + response);
                loadFacebookInterstitial(response.getHbResponse().getBidPayload(), response);
            } else {
                MNGLogger.d(TAG, "interstitial Response From MNGPerf To Smart - End Task In " + (System.currentTimeMillis() - requestStartTime));
                MNGLogger.d(TAG, "interstitial Response From MNGPerf To Smart: " + response);
                loadSmartInterstitial(response.getHbResponse().getHbKey(), response);
            }
        }
    }

    @Override
    public void rewardedVideoAdResponse(MNGRequestAdResponse response) {
        endPerfOnLoad();
        responseReceived = true;
        if (response.getHbResponse() != null) {
            // Rewarded routing sends FBInAppBidding to Facebook with the bid payload and any other
            // name to Smart with the hbKey.
            if (response.getHbResponse().getNetworkName().equals("FBInAppBidding")) {
                MNGLogger.d(TAG, "rewardedVideo Response From MNGPerf To FB - End Task In " + (System.currentTimeMillis() - requestStartTime));
                MNGLogger.d(TAG, "rewardedVideo Response From MNGPerf To FB: " + response);
                loadFacebookRewarded(response.getHbResponse().getBidPayload(), response);
            } else {
                MNGLogger.d(TAG, "rewardedVideo Response From MNGPerf To Smart - End Task In " + (System.currentTimeMillis() - requestStartTime));
                MNGLogger.d(TAG, "rewardedVideo Response From MNGPerf To Smart: " + response);
                loadSmartRewarded(response.getHbResponse().getHbKey(), response);
            }
        }
    }

    @Override
    public void nativeAdResponse(MNGRequestAdResponse response) {
        endPerfOnLoad();
        responseReceived = true;
        if (response.getHbResponse() != null) {
            // Native routing sends criteo to the bridge and any other name to Facebook with the
            // bid payload.
            if (response.getHbResponse().getNetworkName().equals("criteo")) {
                MNGLogger.d(TAG, "nativeAd Response From MNGPerf To Criteo - End Task In " + (System.currentTimeMillis() - requestStartTime));
                MNGLogger.d(TAG, "nativeAd Response From MNGPerf To Criteo: " + response);
                loadCriteoNative(response);
            } else {
                MNGLogger.d(TAG, "nativeAd Response From MNGPerf To FB - End Task In " + (System.currentTimeMillis() - requestStartTime));
                MNGLogger.d(TAG, "nativeAd Response From MNGPerf To FB: " + response);
                loadFacebookNative(response.getHbResponse().getBidPayload(), response);
            }
        }
    }

    @Override
    public void releaseMemory() {
        // Holding this instance's lock makes the releases and the base-class release run together
        // as one step against other synchronized code on the same object.
        synchronized (this) {
            releaseSmartInterstitial();
            releaseCriteo();
            releaseFacebookBidder();
            // The network objects are released first, then the base-class state.
            super.releaseMemory();
        }
    }

    private void releaseSmartInterstitial() {
        // onDestroy is called on the Smart interstitial manager before the reference is cleared,
        // so isInterstitialReady and displayInterstitial no longer see it.
        if (smartInterstitial != null) {
            smartInterstitial.onDestroy();
            smartInterstitial = null;
        }
    }
}
