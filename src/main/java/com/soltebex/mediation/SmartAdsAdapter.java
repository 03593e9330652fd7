/*
 * Connects the Smart ad SDK to the SolteBexAdapter base class. The constructor reads site, format
 * and page ids from the parameter map and configures the SDK's shared instance with the site id.
 * Each create method checks those ids, builds an ad placement and starts an asynchronous load. SDK
 * listener callbacks turn load, failure, show, click, dismissal and reward events into base-class
 * hooks. For native ads, the SDK element and the built native object are kept in fields so the
 * view-binding helpers can use them when the host later registers its views. releaseMemory and
 * buildNativeObject both lock on the adapter instance.
 */
package com.soltebex.mediation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.soltebex.SolteBexAdapter;
import com.soltebex.MNGNativeObject;
import com.soltebex.listener.MNGNativeObjectListener;
import com.soltebex.models.MAdvertiseVideoReward;
import com.soltebex.util.MAdvertiseInfeedFrame;
import com.soltebex.util.MNGFrame;
import com.soltebex.util.MNGLogger;
import com.soltebex.util.MNGPreference;
import com.soltebex.util.MNGUtils;
import com.soltebex.views.MAdvertiseNativeContainer;
import com.smartadserver.android.coresdk.util.SCSConfiguration;
import com.smartadserver.android.library.model.SASAdElement;
import com.smartadserver.android.library.model.SASAdPlacement;
import com.smartadserver.android.library.model.SASNativeAdElement;
import com.smartadserver.android.library.model.SASNativeAdManager;
import com.smartadserver.android.library.model.SASReward;
import com.smartadserver.android.library.rewarded.SASRewardedVideoManager;
import com.smartadserver.android.library.ui.SASBannerView;
import com.smartadserver.android.library.ui.SASInterstitialManager;
import com.smartadserver.android.library.ui.SASNativeAdMediaView;
import com.smartadserver.android.library.util.SASConfiguration;

import java.net.URL;
import java.util.HashMap;

/**
 * Mediation adapter that loads Smart banner, infeed, interstitial, rewarded video and native ads
 * from the siteId, formatId and pageId parameters and forwards SDK callbacks to the SolteBexAdapter
 * hooks.
 */
public class SmartAdsAdapter extends SolteBexAdapter {

    /**
     * Tag passed to every MNGLogger call in this adapter.
     */
    private static final String LOG_TAG = "h";
    /**
     * SDK views and managers, one per format; each create call overwrites the matching field with
     * a fresh object.
     */
    private SASBannerView bannerView;
    private SASRewardedVideoManager rewardedVideoManager;
    private SASInterstitialManager interstitialManager;
    /**
     * Set when a native ad loads, and read later by displayCover, displayIcon and
     * registerNativeView.
     */
    private SASNativeAdElement nativeAdElement;
    private SASBannerView infeedView;
    private SASNativeAdManager nativeAdManager;
    /**
     * Ids read once from the parameter map during construction; isConfigInvalid rejects a -1 site
     * or format id and a null or empty page id.
     */
    private int siteId;
    private long formatId;

    private String pageId;
    /**
     * Native object built for the most recent native ad; the view-binding helpers read it back,
     * and releaseMemory may clear it under the lock that buildNativeObject holds.
     */
    private MNGNativeObject nativeObject;

    public SmartAdsAdapter(HashMap<String, String> parameters, Context context, Handler handler, int timeOut) {
        super(parameters, context, handler, timeOut);
        // loadParameters must run first, because configureSdk hands siteId to the SDK.
        loadParameters();
        configureSdk(context);
    }

    private void loadParameters() {
        siteId = MNGUtils.stringToInt(mParameters.get("siteId"));
        formatId = MNGUtils.stringToLong(mParameters.get("formatId"));
        pageId = mParameters.get("pageId");
    }

    private void configureSdk(Context context) {
        try {
            // Configures the SDK's shared instance for this site id. A ConfigurationException
            // stops here, and create calls later check isConfigured on the same shared instance
            // before loading.
            com.smartadserver.android.library.util.SASConfiguration.getSharedInstance().configure(context, siteId);
        } catch (SCSConfiguration.ConfigurationException e) {
        }
    }

    /**
     * Logs an error and returns true when the SDK is not configured or any id is unset; every
     * create method then returns false before building a placement. Example: a valid site and page
     * id with formatId -1 still counts as invalid.
     */
    private boolean isConfigInvalid() {
        boolean isConfigure = SASConfiguration.getSharedInstance().isConfigured();
        if (!isConfigure || formatId == -1 || siteId == -1 || pageId == null || pageId.isEmpty()) {
            MNGLogger.error(LOG_TAG, "Verify your Smart Ids");
            return true;
        }
        return false;
    }

    @Override
    public boolean createBanner(MNGFrame banner, MNGPreference placementPref) {
        if (isConfigInvalid()) return false;
        try {
            // The whole keyword string, including any semantic part, goes to the placement; a null
            // preference gives a null keyword.
            SASAdPlacement placement = new SASAdPlacement(siteId, pageId, formatId, placementPref != null ? placementPref.getKeyword() : null);
            // Only keywords that contain semantic= set a content URL. The extracted value must
            // parse as a URL, or MalformedURLException reaches the catch and the call returns
            // false.
            if (placementPref != null && placementPref.getKeyword() != null && placementPref.getKeyword().contains("semantic=")) {
                placement.setContentUrl(new URL(extractSemanticKeyword(placementPref)));
            }
            bannerView = new SASBannerView(mContext);
            bannerView.setBannerListener(createBannerListener());

            // The base-class timer is scheduled before loadAd is called; the outcome arrives later
            // through bannerDidLoad or bannerDidFail.
            scheduleTimer(mTimeOut);
            bannerView.loadAd(placement);
        } catch (Exception e) {
            // Any exception while building the placement or view, or while starting the load,
            // gives false; true only means a request was started, not that an ad loaded.
            return false;
        }
        return true;
    }

    @Override
    public boolean createInfeed(MAdvertiseInfeedFrame innerFeed, MNGPreference placementPref) {
        // Same flow as createBanner, but the view is kept in infeedView and its listener reports
        // through the infeed hooks.
        if (isConfigInvalid()) return false;
        try {
            SASAdPlacement placement = new SASAdPlacement(siteId, pageId, formatId, placementPref != null ? placementPref.getKeyword() : null);
            if (placementPref != null && placementPref.getKeyword() != null && placementPref.getKeyword().contains("semantic=")) {
                placement.setContentUrl(new URL(extractSemanticKeyword(placementPref)));
            }
            infeedView = new SASBannerView(mContext);
            infeedView.setBannerListener(createInfeedListener());

            scheduleTimer(mTimeOut);
            infeedView.loadAd(placement);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    @Override
    public boolean createRewardedVideo(MNGPreference placementPref) {
        if (isConfigInvalid()) return false;
        try {
            SASAdPlacement placement = new SASAdPlacement(siteId, pageId, formatId, placementPref != null ? placementPref.getKeyword() : null);
            if (placementPref != null && placementPref.getKeyword() != null && placementPref.getKeyword().contains("semantic=")) {
                placement.setContentUrl(new URL(extractSemanticKeyword(placementPref)));
            }
            // The manager wraps the placement; the result comes back through the rewarded listener
            // after loadRewardedVideo.
            rewardedVideoManager = new SASRewardedVideoManager(mContext, placement);
            rewardedVideoManager.setRewardedVideoListener(createRewardedVideoListener());
            scheduleTimer(mTimeOut);
            rewardedVideoManager.loadRewardedVideo();
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    @Override
    public boolean createInterstitial(MNGPreference placementPref, boolean isVideoInterstitial) {
        if (isConfigInvalid()) return false;
        try {
            SASAdPlacement placement = new SASAdPlacement(siteId, pageId, formatId, placementPref != null ? placementPref.getKeyword() : null);
            if (placementPref != null && placementPref.getKeyword() != null && placementPref.getKeyword().contains("semantic=")) {
                placement.setContentUrl(new URL(extractSemanticKeyword(placementPref)));
            }
            // The interstitial manager wraps the placement; isInterstitialReady stays false until
            // the listener's load callback has fired and the manager is showable.
            interstitialManager = new SASInterstitialManager(mContext, placement);
            interstitialManager.setInterstitialListener(createInterstitialListener());

            scheduleTimer(mTimeOut);
            interstitialManager.loadAd();
        } catch (Exception e) {
            return false;
        }
        return true;

    }

    @Override
    public boolean createNative(MNGPreference placementPref, boolean isVideoInterstitial) {
        if (isConfigInvalid()) return false;
        try {
            SASAdPlacement placement = new SASAdPlacement(siteId, pageId, formatId, placementPref != null ? placementPref.getKeyword() : null);
            if (placementPref != null && placementPref.getKeyword() != null && placementPref.getKeyword().contains("semantic=")) {
                placement.setContentUrl(new URL(extractSemanticKeyword(placementPref)));
            }
            // The loaded element arrives in onNativeAdLoaded, which builds the native object
            // handed to nativeObjectDidLoad.
            nativeAdManager = new SASNativeAdManager(mContext, placement);
            nativeAdManager.setNativeAdListener(createNativeAdListener());
            scheduleTimer(mTimeOut);
            nativeAdManager.loadNativeAd();
        } catch (Exception e) {
            return false;
        }
        return true;


    }

    @Override
    public boolean isInterstitialReady() {
        // False before createInterstitial has run, and after releaseMemory has set the manager to
        // null.
        return interstitialManager != null && interstitialManager.isShowable();
    }

    @Override
    public boolean displayInterstitial() {
        if (isInterstitialReady()) {
            // Shown only when ready; the listener later reports whether the ad was shown or failed
            // to show.
            interstitialManager.show();
            return true;
        }
        return false;
    }

    @Override
    public boolean isRewardedVideoReady() {
        // False until a rewarded manager exists and reports a loaded video.
        return rewardedVideoManager != null && rewardedVideoManager.hasRewardedVideo();
    }

    @Override
    public boolean showRewardedVideo() {
        if (isRewardedVideoReady()) {
            rewardedVideoManager.showRewardedVideo();
            return true;
        }
        return false;
    }

    @Override
    public void releaseMemory() {
        // Uses the same lock as buildNativeObject, so clearing nativeObject and building a new one
        // cannot interleave.
        synchronized (this) {
            if (interstitialManager != null) {
                interstitialManager.onDestroy();
                interstitialManager = null;
            } else if (rewardedVideoManager != null) {
                rewardedVideoManager.onDestroy();
                rewardedVideoManager = null;
            } else if (bannerView != null) {
                bannerView.onDestroy();
                bannerView = null;
            } else if (infeedView != null) {
                infeedView.onDestroy();
                infeedView = null;
            } else if (nativeAdManager != null) {
                nativeAdManager.onDestroy();
                nativeAdManager = null;
                if (nativeObject != null) nativeObject = null;
            }
            super.releaseMemory();
        }
    }

    @Override
    protected void setDebugMode(boolean isDebug) {
        super.setDebugMode(isDebug);
        // Passes the debug flag on to the SDK's own logging.
        SASConfiguration.getSharedInstance().setLoggingEnabled(isDebug);
    }

    /**
     * Chooses the ad height in dp: the portrait height if it is non-zero, else the landscape
     * height, else mPreferredHeightDP. Example: portrait 0 and landscape 250 gives 250; both 0
     * gives the preferred height.
     */
    private int getElementHeight(SASAdElement adElement) {
        int height = 0;
        if (adElement.getPortraitHeight() != 0) {
            height = adElement.getPortraitHeight();
        } else if (adElement.getLandscapeHeight() != 0) {
            height = adElement.getLandscapeHeight();
        } else {
            height = mPreferredHeightDP;
        }
        return height;
    }

    /**
     * BANNER EVENTS
     */
    private SASBannerView.BannerListener createBannerListener() {
        return new SASBannerView.BannerListener() {
            @Override
            public void onBannerAdLoaded(final SASBannerView view, SASAdElement element) {
                MNGLogger.debug(LOG_TAG, "Banner Did Load From Smart: " + element.getAdResponseString());
                int height = getElementHeight(element);
                // The view fills the parent's width. Its height is the dp value converted to
                // pixels, while bannerDidLoad receives the dp value itself.
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) MNGUtils.convertDpToPixel(height, mContext)));
                bannerDidLoad(view, height);
            }

            @Override
            public void onBannerAdFailedToLoad(SASBannerView view, Exception e) {
                MNGLogger.debug(LOG_TAG, "Banner Did Fail From Smart: " + e.getMessage());
                bannerDidFail(e);
            }

            @Override
            public void onBannerAdClicked(SASBannerView bannerView) {
                // Banner clicks go to onAdClicked, the same hook that infeed, interstitial and
                // native clicks use.
                onAdClicked();
            }

            // Expand, collapse, resize, close and video events are not forwarded.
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
            public void onBannerAdClosed(SASBannerView bannerView) {
            }

            @Override
            public void onBannerAdVideoEvent(SASBannerView bannerView, int eventID) {
            }
        };
    }

    /**
     * INFEED EVENTS
     */
    private SASBannerView.BannerListener createInfeedListener() {
        // Mirrors the banner listener, but loads and failures go to infeedDidLoad and
        // infeedDidFail.
        return new SASBannerView.BannerListener() {
            @Override
            public void onBannerAdLoaded(final SASBannerView view, SASAdElement element) {
                MNGLogger.debug(LOG_TAG, "Infeed Did Load From Smart: " + element.getAdResponseString());
                int height = getElementHeight(element);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) MNGUtils.convertDpToPixel(height, mContext)));
                infeedDidLoad(view, height);
            }

            @Override
            public void onBannerAdFailedToLoad(SASBannerView view, Exception e) {
                MNGLogger.debug(LOG_TAG, "Infeed Did Fail From Smart: " + e.getMessage());
                infeedDidFail(e);
            }

            @Override
            public void onBannerAdClicked(SASBannerView bannerView) {
                onAdClicked();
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
            public void onBannerAdClosed(SASBannerView bannerView) {
            }

            @Override
            public void onBannerAdVideoEvent(SASBannerView bannerView, int eventID) {
            }
        };
    }

    /**
     * INTERSTITIAL EVENTS
     */
    private SASInterstitialManager.InterstitialListener createInterstitialListener() {
        return new SASInterstitialManager.InterstitialListener() {
            @Override
            public void onInterstitialAdLoaded(SASInterstitialManager manager, SASAdElement element) {
                MNGLogger.debug(LOG_TAG, "Interstitial Did Load From Smart: " + element.getAdResponseString());
                interstitialDidLoad();
            }

            @Override
            public void onInterstitialAdFailedToLoad(SASInterstitialManager manager, Exception e) {
                MNGLogger.debug(LOG_TAG, "Interstitial Did Fail From Smart: " + e.getMessage());
                interstitialDidFail(e);
            }

            @Override
            public void onInterstitialAdFailedToShow(SASInterstitialManager manager, Exception e) {
                // A failure to show uses interstitialDidFail, the same hook as a load failure.
                interstitialDidFail(e);
            }

            @Override
            public void onInterstitialAdShown(SASInterstitialManager manager) {
                interstitialDidShown();
            }

            @Override
            public void onInterstitialAdClicked(SASInterstitialManager manager) {
                onAdClicked();
            }

            @Override
            public void onInterstitialAdVideoEvent(SASInterstitialManager manager, int eventID) {
            }

            @Override
            public void onInterstitialAdDismissed(SASInterstitialManager manager) {
                // Dismissal is reported as interstitialDisappear.
                interstitialDisappear();
            }
        };
    }


    /**
     * NATIVE EVENTS
     */
    private SASNativeAdManager.NativeAdListener createNativeAdListener() {
        return new SASNativeAdManager.NativeAdListener() {

        @Override
        public void onNativeAdLoaded(SASNativeAdElement nativeAdElement) {
            MNGLogger.debug(LOG_TAG, "Native Ad Did Load From Smart: " + nativeAdElement.getAdResponseString());
            // The click handler reports the click, opens the URL through openUrl and returns true
            // once the adapter has handled it.
            nativeAdElement.setClickHandler(new SASNativeAdElement.ClickHandler() {
                @Override
                public boolean handleClick(String url, SASNativeAdElement element) {
                    onAdClicked();
                    openUrl(url);
                    return true;
                }
            });
            // Stored before the object is built, so the helpers that run when the host registers
            // views can find the element.
            SmartAdsAdapter.this.nativeAdElement = nativeAdElement;
            // This local shadows the nativeObject field; buildNativeObject assigns the same object
            // to that field.
            MNGNativeObject nativeObject = buildNativeObject(nativeAdElement,mContext);
            nativeObjectDidLoad(nativeObject);
        }


            @Override
            public void onNativeAdFailedToLoad(Exception e) {
                MNGLogger.debug(LOG_TAG, "Native Ad Did Fail From Smart: " + e.getMessage());
                nativeObjectDidFail(e);
            }
        };
    }

    private MNGNativeObjectListener createNativeObjectListener() {
        return new MNGNativeObjectListener() {

            @Override
            public void registerViewForInteraction(MAdvertiseNativeContainer view, ViewGroup cover, ImageView icon, View clickable) {
                // Runs when the host binds its views: icon, then cover, then registering the
                // clickable view with the SDK element, then resetting the container. Each helper
                // does nothing for a null view.
                displayIcon(icon);
                displayCover(cover);
                registerNativeView(clickable);
                resetContainer(view);
            }
        };
    }

    private void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, or Android throws when startActivity runs.
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        mContext.startActivity(intent);
    }

    private void resetContainer(MAdvertiseNativeContainer view) {
        if (view != null) {
            view.resetContainer();
        }
    }

    private void registerNativeView(View clickable) {
        if (clickable != null && nativeAdElement != null) {
            nativeAdElement.registerView(clickable);
        }
    }

    private void displayCover(ViewGroup cover) {
        if (nativeAdElement != null) {
            // With a media element, an SDK media view of full width and wrapped height is bound to
            // the element and added to the cover. Without one, the native object draws its own
            // cover image. Nothing is drawn until a native ad has loaded.
            if (nativeAdElement.getMediaElement() != null && cover != null) {
                SASNativeAdMediaView mediaView = new SASNativeAdMediaView(mContext);
                mediaView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                mediaView.setNativeAdElement(nativeAdElement);
                cover.addView(mediaView);
            } else {
                if (nativeObject != null && cover != null) {
                    nativeObject.displayCover(cover);
                }
            }
        }
    }

    private void displayIcon(ImageView icon) {
        if (icon != null && nativeObject != null) {
            // Uses the SDK icon URL when present and otherwise falls back to displayIconEmpty;
            // both paths need the icon view and a built native object.
            if (nativeAdElement != null && nativeAdElement.getIcon() != null && nativeAdElement.getIcon().getUrl() != null) {
                nativeObject.displayIcon(icon, nativeAdElement.getIcon().getUrl());
            } else {
                nativeObject.displayIconEmpty(icon);
            }
        }
    }

    private MNGNativeObject buildNativeObject(SASNativeAdElement element,Context context) {

        synchronized (this) {
            // The new object goes into the field before it is filled, with its listener wired to
            // the view-binding helpers.
            nativeObject = new MNGNativeObject(context, createNativeObjectListener());
            if (element != null) {
                // Only non-null text fields and image URLs are copied; rating and badge are set
                // whenever an element is present. A null element yields an object that holds only
                // its listener.
                if (element.getTitle() != null) nativeObject.setTitle(element.getTitle());
                if (element.getBody() != null) nativeObject.setBody(element.getBody());
                if (element.getSubtitle() != null) nativeObject.setSocialContext(element.getSubtitle());
                if (element.getCalltoAction() != null) nativeObject.setCallToAction(element.getCalltoAction());
                if (element.getIcon() != null)
                    nativeObject.setAdIconUrl(element.getIcon().getUrl());
                if (element.getCoverImage() != null)
                    nativeObject.setAdCoverImageUrl(element.getCoverImage().getUrl());
                nativeObject.setStarRating(element.getRating());
                nativeObject.setBadge(MNGUtils.getBitmapFromView(MNGNativeObject.getBadge(context)));
            }
            return nativeObject;
        }
    }

    private String extractSemanticKeyword(MNGPreference placementPref) {
        // Takes the text after the first semantic= up to the next semicolon; 9 is the length of
        // semantic=. Example: for k=v;semantic=abc;x=y the index is 4, the substring from 13 is
        // abc;x=y, and cutting at the semicolon gives abc. Callers check first that semantic= is
        // present.
        int indexOfKeyword = placementPref.getKeyword().indexOf("semantic=");
        String result = placementPref.getKeyword().substring(indexOfKeyword + 9);
        // With no semicolon after it, the rest of the keyword is kept whole.
        if (result != null && result.contains(";")) {
            int indexOfLineBreak = result.indexOf(";");
            result = result.substring(0, indexOfLineBreak);
        }
        return result;
    }

    /**
     * REWARDED VIDEO EVENTS
     */
    private SASRewardedVideoManager.RewardedVideoListener createRewardedVideoListener() {
        return new SASRewardedVideoManager.RewardedVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded(SASRewardedVideoManager manager, SASAdElement element) {
                MNGLogger.debug(LOG_TAG, "Rewarded video Did Load From Smart: " + element.getAdResponseString());
                // A successful load maps to rewardedVideoLoaded; load failures and show failures
                // both map to rewardedVideoError.
                rewardedVideoLoaded();
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(SASRewardedVideoManager manager, Exception e) {
                MNGLogger.debug(LOG_TAG, "Rewarded video Did Fail From Smart: " + e.getMessage());
                rewardedVideoError(e);
            }

            @Override
            public void onRewardedVideoAdFailedToShow(SASRewardedVideoManager manager, Exception e) {
                rewardedVideoError(e);
            }

            @Override
            public void onRewardedVideoAdShown(SASRewardedVideoManager manager) {
                rewardedVideoAppeared();
            }

            @Override
            public void onRewardedVideoAdClicked(SASRewardedVideoManager manager) {
                // Rewarded clicks use rewardedVideoClicked rather than the shared onAdClicked
                // hook.
                rewardedVideoClicked();
            }

            @Override
            public void onRewardedVideoAdClosed(SASRewardedVideoManager manager) {
                rewardedVideoClosed();
            }

            @Override
            public void onRewardReceived(SASRewardedVideoManager manager, SASReward sasReward) {
                // Copies the SDK reward's currency and amount into the adapter's reward model
                // before passing it to rewardedVideoEarned.
                MAdvertiseVideoReward reward = new MAdvertiseVideoReward(sasReward.getCurrency(), sasReward.getAmount());
                rewardedVideoEarned(reward);
            }

            // End-card and video events are not forwarded.
            @Override
            public void onRewardedVideoEndCardDisplayed(SASRewardedVideoManager manager, ViewGroup adContainer) {

            }

            @Override
            public void onRewardedVideoEvent(SASRewardedVideoManager manager, int eventID) {

            }
        };
    }
}
